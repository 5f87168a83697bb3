/*
 * Parses a log switch string such as {INF:TTF}{ERR:TFF} into a map from log type to a Switch
 * holding print, write and upload flags. analyzer walks each brace pair and checks its shape,
 * parse checks the type against the known list, and parseEach turns the switch characters into
 * flags. Any malformed piece raises ArkBaseError.
 */
package com.alretia.infrastructure.base.util;

import com.alretia.infrastructure.base.exception.ArkBaseError;
import com.alretia.infrastructure.base.model.ArkLogConfModel.Switch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@Description: Ark-Log-Util
 *
 */
public class ArkBaseLogConfigUtil {

    private ArkBaseLogConfigUtil() {
        // not for instance
    }

    /**
     * parse error
     */
    private static final String ERR_PARSE = "Can't Parse Ark-Log Config Detail (%s) it must be {LogType:BooleanBooleanBoolean} Format";

    /**
     * log type arr
     */
    private static final List<String> LOG_TYPE_ARR = Arrays.asList("INF DEB WAR ERR FAL KEY VER".split(" "));

    /**
     * analyze log type
     *
     */
    public static Map<String, Switch> analyzer(final String detail) {

        // 分析字段
        final Map<String, Switch> confMap = new HashMap<>(LOG_TYPE_ARR.size());
        int endPosition = 0;
        // The loop stops when no opening brace follows the last closing brace, and each pass
        // resumes the search from that closing brace.
        for (int startPosition = 0; startPosition != -1; startPosition = detail.indexOf("{", endPosition)) {

            startPosition = detail.indexOf("{", endPosition);
            endPosition = detail.indexOf("}", startPosition);

            if (endPosition == -1) {
                throw new ArkBaseError(ERR_PARSE, detail);
            }

            String eachSetting = detail.substring(startPosition + 1, endPosition);
            // Seven characters means a three-letter type, a colon and three switch characters, as
            // in INF:TFT.
            if (eachSetting.length() != 7 || !eachSetting.contains(":")) {
                throw new ArkBaseError(ERR_PARSE, eachSetting);
            }

            parse(eachSetting.split(":"), confMap);

        }

        return confMap;
    }

    /**
     * parse each log level
     *
     * @param configInfo config info
     * @param confMap confMap
     */
    private static void parse(final String[] configInfo, final Map<String, Switch> confMap) {

        // Types are matched case-insensitively and stored in upper case, so a repeated type
        // overwrites its earlier entry.
        final String logType = configInfo[0].toUpperCase();
        if(!LOG_TYPE_ARR.contains(logType)) {
            throw new ArkBaseError("Unknown Log Level %s", configInfo[0]);
        }

        confMap.put(logType, parseEach(configInfo[1].toCharArray()));
    }

    /**
     * parse func
     *
     * @param switches switch
     * @return switch
     */
    private static Switch parseEach(final char[] switches) {

        final Switch config = new Switch();
        for(int i = 0; i < switches.length; i++) {
            // Only upper-case T and F are accepted.
            if (!"FT".contains(String.valueOf(switches[i]))) {
                throw new ArkBaseError("Unknown Log Function Switch: %s", switches[i]);
            }

            // The position picks the flag: first is print, second is write, the rest upload; for
            // example, TTF prints and writes but does not upload.
            if (i == 0) {
                config.setPrint(switches[i] == 'T');
            } else if (i == 1) {
                config.setWrite(switches[i] == 'T');
            } else {
                config.setUpload(switches[i] == 'T');
            }

        }
        return config;
    }
}
