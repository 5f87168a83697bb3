package com.alretia.infrastructure.base.model;

import com.alretia.infrastructure.base.util.ArkBaseLogConfigUtil;
import lombok.Data;

import java.util.Map;

/**
 * @className: ArkLogConfModel
 * @Description: Log Service Config modle
 */
@Data
public class ArkLogConfModel {
    /**
     * 日志文件目录
     */
    private String path;
    /**
     * 日志文件前缀
     */
    private String filePrefix;
    /**
     * 格式化时间
     */
    private String dateFormat;
    /**
     * 是否展示代码来源
     */
    private Boolean showCodeSource;
    /**
     * 远程日志传送类型
     */
    private String pushType;
    /**
     * 远程日志传送服务器链接
     */
    private String host;
    /**
     * 远程日志传送服务密钥
     */
    private String token;
    /**
     * 远日志打印(write/upload)
     *
     * args:类型,日志名
     *
     * 类型分为:print打印,write为保存到文件,upload为上传到远程日志服务器
     *
     * 若只需打印debug日志,设置debug=print即可,打印+保存设置为debug=write,switch只对日志有效,
     * info,warn等预留级别暂时不做配置
     *
     * 所有系统日志也可以使用标签来控制输出类型,比如,输出至控制台,保存至文件,两项动作对应分别为:
     *
     * db.print和db.write和db.upload
     *
     * 若不设置,默认为以下值:
     * db.print=true
     * db.write=false
     * db.upload=false
     *
     * 使用默认配置 "对应于输出着控制台" 为: db.default
     * 配置输出:需要将配置的类型全部列出,如db.print
     *
     * EG:
     *
     * debug=write
     * info=upload
     * warn=print,write
     * db.print
     * microService=defalut
     * redis=print
     *
     */
    private String detail;
    /**
     * 远日志打印开关,由detail解析
     */
    private Map<String, Switch> switchMap;

    /**
     * Hand-written setter that replaces Lombok's generated one, so binding the detail string also
     * fills switchMap. Keep both in this one method, or the map will fall out of step with detail.
     */
    public void setDetail(String detail) {
        this.detail = detail;
        // A null or empty detail only stores the text and leaves switchMap as it was; it is
        // neither cleared nor reparsed.
        if (detail == null || detail.length() == 0)
            return;
        // Surrounding whitespace is trimmed before parsing, but detail itself keeps the untrimmed
        // text.
        this.switchMap = ArkBaseLogConfigUtil.analyzer(detail.trim());
    }


    /**
     * 日志通道开关状态
     */
    @Data
    public static class Switch {
        /**
         * print
         */
        private boolean print = true;
        /**
         * write
         */
        private boolean write = false;
        /**
         * upload
         */
        private boolean upload = false;
    }
}
