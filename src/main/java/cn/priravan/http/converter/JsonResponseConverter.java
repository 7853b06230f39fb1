/*
 * A Converter that reads the whole response body as text and maps it onto the given class with
 * fastjson.
 */
package cn.priravan.http.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a JSON response body into an object of the given class with fastjson.
 */
public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Class<T> clazz;

    public JsonResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() loads the full body into memory and decodes it by the body's charset, or UTF-8
        // if none is given. The body can be read this way only once.
        return JSON.parseObject(value.string(), clazz);
    }
}
