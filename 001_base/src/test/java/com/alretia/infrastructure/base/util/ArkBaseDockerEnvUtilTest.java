/*
 * Checks that checkDockerEnv on a fresh public config sets the docker flag, and a container id,
 * exactly when /.dockerenv exists on the test machine.
 */
package com.alretia.infrastructure.base.util;

import com.alretia.infrastructure.base.model.ArkPublicConfModel;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class ArkBaseDockerEnvUtilTest {

    @Test
    void dockerEnvFollowsTheDockerenvFile() {
        ArkPublicConfModel conf = new ArkPublicConfModel();
        ArkBaseDockerEnvUtil.checkDockerEnv(conf);
        boolean docker = new File("/.dockerenv").exists();
        assertEquals(docker, conf.getDockerEnv());
        assertEquals(docker, conf.getContainerId() != null);
    }
}
