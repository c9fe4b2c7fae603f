package org.dorvorix.core.api.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Lets an empty response body (e.g. 200 with Content-Length 0) read as null instead of failing
 * in the JSON converter that follows.
 */
class EmptyConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }

    companion object {
        fun create(): EmptyConverterFactory = EmptyConverterFactory()
    }
}
