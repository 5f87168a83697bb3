package com.alretia.infrastructure.base.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.alretia.infrastructure.base.exception.ArkBaseError;

import java.io.IOException;
import java.io.InputStream;

/**
 * Json 解析器
 */
public class ArkBaseJsonLoader {

    private ArkBaseJsonLoader() {

    }

    /**
     * 读取 Json 文件
     *
     * @param fileName   文件名
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    public static <T> T load(String fileName, Class<T> modelClass) {
        // A null stream means the file is not on the classpath, and the caller then tries the next
        // format.
        InputStream stream = ArkBaseJsonLoader.class.getClassLoader().getResourceAsStream(fileName);
        return stream == null ? null : loadFromJson(stream, modelClass);
    }

    /**
     * 解析 Json 文件
     *
     * @param stream     流
     * @param modelClass 实体类
     * @param <T>        实体类泛型
     * @return 实体类
     */
    private static <T> T loadFromJson(InputStream stream, Class<T> modelClass) {
        try {
            return new ObjectMapper().readValue(stream, modelClass);
        } catch (NoClassDefFoundError e) {
            throw new ArkBaseError("Json config file detected, But missing jackson parse dependency.\n" +
                    "Detail see: https://mvnrepository.com/artifact/com.fasterxml.jackson.core/jackson-databind");
        } catch (IOException e) {
            // Parse errors become an Error, so startup stops instead of falling back to another
            // format.
            throw new ArkBaseError("Can't Load Json File IO: %s", e.getMessage());
        }
    }

}
