/*
 * Holds the fields of one log event and renders them either as JSON or as a formatted text line.
 * stringify serializes the whole object with a new Jackson ObjectMapper. genFinalLog fills a
 * caller-supplied pattern with the time, project, type code, thread, class and message.
 */
package com.alretia.infrastructure.log.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alretia.infrastructure.log.exception.ArkLogRuntimeException;
import com.alretia.infrastructure.log.util.ArkLogPublicUtil;
import lombok.Data;

import java.util.Date;

/**
 * Ark log entity
 */
@Data
public class ArkLogEntity {

    private String project;
    private String containerId;
    private ArkLogType type;
    private Long occurrenceTime;
    private String occurrenceClass;
    private String occurrenceThread;
    private String basicLog;
    private String trace;

    public String stringify() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (NoClassDefFoundError error) {
            // If jackson does not exist then just throw exception
            throw new ArkLogRuntimeException("Json stringify operation triggered, But missing jackson parse dependency.\n" +
                    "Detail see: https://mvnrepository.com/artifact/com.fasterxml.jackson.core/jackson-databind");
        } catch (Exception ex) {
            // Any serialization failure other than a missing Jackson class is reported as ERR
            // through the internal logger, and the method returns null, so callers must handle a
            // null result.
            String err = String.format("Json stringify got error: %s%nData:%s", ex.getMessage(), this);
            ArkLogPublicUtil.internalLog(this.getClass(), ArkLogType.ERR, err);
            return null;
        }
    }

    public String genFinalLog(String base) {
        // occurrenceTime and type must be set: unboxing a null time, or calling getIdf on a null
        // type, throws NullPointerException.
        String date = ArkLogPublicUtil.getDate(true, new Date(this.occurrenceTime));
        // A non-null trace is appended directly after the message. For example, "failed" with
        // trace "\n\t|-> at X" gives "failed\n\t|-> at X".
        String preLog = this.trace == null ? this.basicLog : this.basicLog + this.trace;
        // base needs six slots, filled in this order: date, project, type code, thread, class, log
        // text.
        return String.format(base, date, this.project, this.type.getIdf(), this.occurrenceThread, this.occurrenceClass, preLog);
    }

}
