/*
 * Checks whether the process runs inside a Docker container by looking for a .dockerenv file at
 * the filesystem root, and records the result on the given config. Inside a container, it also
 * takes the container id from the last line of the process cgroup file.
 */
package com.alretia.infrastructure.base.util;

import com.alretia.infrastructure.base.model.ArkPublicConfModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 *@Description: Docker Env Utils
 *
 */
public class ArkBaseDockerEnvUtil {

    private ArkBaseDockerEnvUtil() {
        // not for instance
    }

    /**
     * directory of the docker env file
     */
    private static final String DOCKER_ENV_FILE_PATH = "/";

    /**
     * cgroup
     */
    private static final String CGROUP_FILE = "/proc/self/cgroup";

    /**
     * check if is docker env
     * @param config config
     */
    public static void checkDockerEnv(final ArkPublicConfModel config) {
        final File file = new File(DOCKER_ENV_FILE_PATH, ".dockerenv");

        if (!file.exists()) {
            // Outside a container the container id is left unset.
            config.setDockerEnv(false);
            return;
        } else {
            config.setDockerEnv(true);
        }

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(CGROUP_FILE))) {

            // Each line overwrites the previous one, so only the final line of the cgroup file is
            // used.
            String line = null;
            String lineStr;
            while((lineStr = bufferedReader.readLine()) != null) {
                line = lineStr;
            }

            if (line == null) {
                config.setContainerId("unknown");
                return;
            }

            final int strIndex = line.lastIndexOf("/");
            // The text after the last slash becomes the id, so a last line of 0::/docker/abc gives
            // abc; if there is no slash, lastIndexOf returns -1 and the whole line is used.
            config.setContainerId(line.substring(strIndex + 1));

        } catch (Exception ignored) {
            config.setContainerId("unknown");
        }

    }
}
