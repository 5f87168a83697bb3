/*
 * Tests that the YAML, JSON and TOML loaders fill ArkConfModel with the same log settings, and
 * that a missing YAML file gives null. It also tests that ark.properties is read from the
 * classpath root, that an empty value rejects the whole file, and that defaults apply when no file
 * is present. assertLogConf holds the shared expectations: log path "logs", INF printing and
 * writing but not uploading, and WAR fully off. loadProperties writes the properties file only for
 * the length of one load and then deletes it.
 */
package com.alretia.infrastructure.base;

import com.alretia.infrastructure.base.component.ArkBaseJsonLoader;
import com.alretia.infrastructure.base.component.ArkBasePropLoader;
import com.alretia.infrastructure.base.component.ArkBaseTomlLoader;
import com.alretia.infrastructure.base.component.ArkBaseYamlLoader;
import com.alretia.infrastructure.base.exception.ArkBaseError;
import com.alretia.infrastructure.base.model.ArkConfModel;
import com.alretia.infrastructure.base.model.ArkLogConfModel;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each format's loader on the same settings, ark.properties at the classpath root, and the defaults.
 */
class ArkConfigLoaderTest {

    @Test
    void yamlJsonAndTomlFillTheSameModel() {
        assertLogConf(ArkBaseYamlLoader.load("formats/ark.yml", ArkConfModel.class));
        assertLogConf(ArkBaseJsonLoader.load("formats/ark.json", ArkConfModel.class));
        assertLogConf(ArkBaseTomlLoader.load("formats/ark.toml", ArkConfModel.class));
        assertNull(ArkBaseYamlLoader.load("formats/missing.yml", ArkConfModel.class));
    }

    @Test
    void propertiesFileIsReadFromTheClasspathRoot() throws Exception {
        // Each detail block sets print, write and upload in that order. Here TTF gives INF print
        // and write without upload, and FFF turns every WAR switch off, which matches
        // assertLogConf.
        ArkConfModel model = loadProperties("ark.charset=GBK\nark.log.path=logs\nark.log.detail={INF:TTF}{WAR:FFF}\n");
        assertEquals("GBK", model.getArk().getCharset());
        assertLogConf(model);
    }

    @Test
    void propertiesKeyWithEmptyValueRejectsTheFile() {
        // The error message must name the key whose value is empty, here ark.charset.
        ArkBaseError error = assertThrows(ArkBaseError.class, () -> loadProperties("ark.log.path=logs\nark.charset=\n"));
        assertTrue(error.getMessage().contains("ark.charset"), error.getMessage());
    }

    @Test
    void defaultsWhenNoConfigFileIsPresent() {
        // These expect no config file at the classpath root: public settings still come with
        // defaults, while the log settings stay null.
        assertNotNull(ArkBaseLoader.getPublicConf());
        assertNull(ArkBaseLoader.getArkLogConf());
    }

    private static void assertLogConf(ArkConfModel model) {
        ArkLogConfModel log = model.getArkLog();
        assertEquals("logs", log.getPath());
        ArkLogConfModel.Switch inf = log.getSwitchMap().get("INF");
        assertTrue(inf.isPrint() && inf.isWrite() && !inf.isUpload());
        ArkLogConfModel.Switch war = log.getSwitchMap().get("WAR");
        assertFalse(war.isPrint() || war.isWrite() || war.isUpload());
    }

    /**
     * ArkBasePropLoader reads the fixed name ark.properties, so the file lives in the test classes folder only while it loads.
     */
    private static ArkConfModel loadProperties(String content) throws Exception {
        // The code source location of the test class is the test classes directory, so the file
        // lands at the classpath root.
        Path root = Paths.get(ArkConfigLoaderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path file = root.resolve("ark.properties");
        Files.write(file, content.getBytes(StandardCharsets.ISO_8859_1));
        try {
            return ArkBasePropLoader.load();
        } finally {
            // Deleting in finally keeps the file from leaking into the defaults test, because the
            // order in which tests run is not fixed.
            Files.delete(file);
        }
    }
}
