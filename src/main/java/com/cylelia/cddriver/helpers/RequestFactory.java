/*
 * Helpers for Retrofit and OkHttp calls. errorFromResponse turns a failed response's JSON error
 * body into an ApiException with a localized message, using GsonHolder and MessageResolver.
 * toRequestBody wraps a value's text as a text/plain body. imagePart builds a multipart JPEG part
 * whose image is loaded, shrunk and compressed only when OkHttp writes the body.
 */
package com.cylelia.cddriver.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.exceptions.ApiException;
import com.cylelia.cddriver.ws.BaseResponse;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import retrofit2.Response;

import java.io.OutputStream;
import java.io.Reader;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 *
 * @class
 *      RequestFactory
 */
public final class RequestFactory {

    public final static RequestFactory instance = new RequestFactory();

    private RequestFactory() {
    }

    /**
     * Bit 16 of mask marks quality as omitted and sets it to 85; the other arguments pass straight
     * through.
     */
    public static /* synthetic */ MultipartBody.Part imagePart$default(RequestFactory instance, Context context, Uri imageUri, String partName, int size, int quality, int mask, Object obj) {
        if ((mask & 16) != 0) {
            quality = 85;
        }
        return instance.imagePart(context, imageUri, partName, size, quality);
    }

    /**
     * Form without quality, which takes its default.
     */
    public final MultipartBody.Part imagePart(Context context, Uri imageUri, String partName, int size) {
        return imagePart$default(this, context, imageUri, partName, size, 0, 16, null);
    }

    /**
     *
     *      Создание исключения с информацией об ошибке, полученной с сервера
     */
    public final <T> Exception errorFromResponse(Response<BaseResponse<T>> response) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");

        ResponseBody errorBody = response.errorBody();

        BaseResponse baseResponse = null;

        Reader reader;
        if (errorBody != null && (reader = errorBody.charStream()) != null) {
            // A missing error body leaves baseResponse null, so every later step yields null and
            // the result is an ApiException with null errors and a null message.
            baseResponse = GsonHolder.instance.getGson().fromJson(reader, BaseResponse.class);
        }

        String[] errors;

        // Only the first error code is resolved, and resolveMessage returns an unmapped code
        // unchanged, so for errors ["X"] the message is "X". The server's message is used only
        // when there is no error code at all.
        String resolvedMessage = MessageResolver.instance.resolveMessage(baseResponse == null || (errors = baseResponse.getErrors()) == null ? null : kotlin.collections.ArraysKt.firstOrNull(errors));

        if (resolvedMessage == null) {
            resolvedMessage = baseResponse == null ? null : baseResponse.getMessage();
        }

        return new ApiException(baseResponse == null ? null : baseResponse.getErrors(), resolvedMessage);
    }

    public final RequestBody toRequestBody(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(obj, "obj");

        MediaType textPlain = MediaType.parse("text/plain");

        // The text comes from toString, so the number 42 is sent as the two characters 42.
        RequestBody create = RequestBody.create(textPlain, obj.toString());

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(create, "RequestBody.create(Media\u2026/plain\"), obj.toString())");

        return create;
    }

    /**
     *
     *      Получение представления фотографии с требуемыми параметрами сжатия в виде части тела запроса
     */
    public final MultipartBody.Part imagePart(final Context context, final Uri imageUri, String partName, final int size, final int quality) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(imageUri, "imageUri");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(partName, "partName");

        // Each part has the file name image.jpg, whatever the source Uri.
        MultipartBody.Part part = MultipartBody.Part.createFormData(partName, "image.jpg", new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                return okhttp3.MediaType.parse("image/jpeg");
            }

            @Override
            public void writeTo(okio.BufferedSink sink) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sink, "sink");
                try {
                    OutputStream outputStream = sink.outputStream();
                    // Glide scales the image down with the AT_MOST strategy to fit within size by
                    // size, and get blocks until it is ready. This runs on every writeTo call, so
                    // a body written twice loads and compresses the image twice.
                    Bitmap bitmap = GlideHelper.with(context).asBitmap().load(imageUri).downsample(DownsampleStrategy.AT_MOST).submit(size, size).get();
                    // For JPEG, quality runs from 0 to 100, and the compressed bytes are written
                    // directly to the sink's output stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            }
        });

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(part, "MultipartBody.Part.creat\u2026            }\n\n        })");

        return part;
    }

    // Passes a checked exception on unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Because E is erased, the cast does nothing at runtime and the original throwable
        // propagates as it is. The RuntimeException return type lets callers write throw
        // rethrow(error), so the compiler treats that branch as ending.
        throw (E) thrown;
    }
}
