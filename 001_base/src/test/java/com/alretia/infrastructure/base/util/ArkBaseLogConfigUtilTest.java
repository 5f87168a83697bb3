/*
 * Tests that analyzer turns a detail string of {LEVEL:XYZ} blocks into a map with one Switch per
 * level. Each of X, Y and Z is T or F for print, write and upload, and a lower-case level name is
 * stored upper-case.
 */
package com.alretia.infrastructure.base.util;

import com.alretia.infrastructure.base.exception.ArkBaseError;
import com.alretia.infrastructure.base.model.ArkLogConfModel.Switch;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ArkBaseLogConfigUtilTest {

    @Test
    void eachBlockSetsPrintWriteUploadOfItsLevel() {
        Map<String, Switch> map = ArkBaseLogConfigUtil.analyzer("{inf:TFT}{ERR:FTF}");
        assertEquals(2, map.size());
        Switch inf = map.get("INF");
        assertTrue(inf.isPrint() && !inf.isWrite() && inf.isUpload());
        Switch err = map.get("ERR");
        assertTrue(!err.isPrint() && err.isWrite() && !err.isUpload());
    }

    @Test
    void malformedDetailIsRejected() {
        // The rejected cases are only two flags, a missing closing brace, an unknown level and a
        // lower-case flag letter.
        assertThrows(ArkBaseError.class, () -> ArkBaseLogConfigUtil.analyzer("{INF:TT}"));
        assertThrows(ArkBaseError.class, () -> ArkBaseLogConfigUtil.analyzer("{INF:TTF"));
        assertThrows(ArkBaseError.class, () -> ArkBaseLogConfigUtil.analyzer("{ABC:TTF}"));
        assertThrows(ArkBaseError.class, () -> ArkBaseLogConfigUtil.analyzer("{INF:TtF}"));
    }
}
