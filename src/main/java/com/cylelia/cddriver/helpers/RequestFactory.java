package com.cylelia.cddriver.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.exceptions.ApiException;
import com.cylelia.cddriver.ws.BaseResponse;

import com.bumptech.glide.load.d.a.j;

import e.r;

import java.io.OutputStream;
import java.io.Reader;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.v;
import okhttp3.w;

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
     * Default-argument bridge: when bit 16 of mask is set, quality falls back to 85 before
     * delegating; obj is ignored.
     */
    public static /* synthetic */ w.b_2 imagePart(RequestFactory instance, Context context, Uri imageUri, String partName, int size, int quality, int mask, Object obj) {
        if ((mask & 16) != 0) {
            quality = 85;
        }
        return instance.imagePart(context, imageUri, partName, size, quality);
    }

    /**
     *
     *      Создание исключения с информацией об ошибке, полученной с сервера
     */
    public final <T> Exception errorFromResponse(r<BaseResponse<T>> response) {
        // Rejects a null response up front, before the error body is read.
        b.c.b.f.b(response, "response");

        ad mErrorBody = response.e();

        BaseResponse baseResponse = null;

        Reader reader;
        // A missing error body or reader leaves baseResponse null, so the resulting exception
        // carries null errors and a null message.
        if (mErrorBody != null && (reader = mErrorBody.d()) != null) {
            baseResponse = GsonHolder.instance.getGson().a(reader, BaseResponse.class);
        }

        String[] errors;

        // Only the server's error codes are looked up as a message type; with no errors the
        // resolver gets null and returns null.
        String resolvedMessage = MessageResolver.instance.resolveMessage(baseResponse == null || (errors = baseResponse.getErrors()) == null ? null : b.a.b_2.a(errors));

        // Falls back to the server's own message when no error code could be resolved.
        if (resolvedMessage == null) {
            resolvedMessage = baseResponse == null ? null : baseResponse.getMessage();
        }

        return new ApiException(baseResponse == null ? null : baseResponse.getErrors(), resolvedMessage);
    }

    public final ab toRequestBody(Object obj) {
        b.c.b.f.b(obj, "obj");

        // Plain text, so each value becomes a raw multipart field rather than JSON.
        v mMediaType_plain_text = v.b("text/plain");

        ab create = ab.a(mMediaType_plain_text, obj.toString());

        b.c.b.f.a(create, "RequestBody.create(Media\u2026/plain\"), obj.toString())");

        return create;
    }

    /**
     *
     *      Получение представления фотографии с требуемыми параметрами сжатия в виде части тела запроса
     */
    public final w.b_2 imagePart(final Context context, final Uri imageUri, String partName, final int size, final int quality) {
        b.c.b.f.b(context, "context");
        b.c.b.f.b(imageUri, "imageUri");
        b.c.b.f.b(partName, "partName");

        // The bitmap is loaded and compressed lazily, only when the body is written to the sink,
        // so this call does no image work itself.
        w.b_2 mW_image_part = w.b_2.a(partName, "image.jpg", new okhttp3.ab() {
            @Override
            public v a() {
                return okhttp3.v.b("image/jpeg");
            }

            @Override
            public void a(d.d_2 sink) {
                b.c.b.f.b(sink, "sink");
                try {
                    OutputStream outputStream = sink.d();
                    // Blocking load, scaled to fit a size by size box; this runs on whichever
                    // thread writes the request.
                    Bitmap mBitmapOfImage = (Bitmap) GlideHelper.with(context).a().a(imageUri).a(j.d).a(size, size).get();
                    mBitmapOfImage.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                } catch (Throwable error) {
                    // Any failure, checked or not, propagates unchanged out of the write instead
                    // of being swallowed.
                    throw rethrow(error);
                }
            }
        });

        b.c.b.f.a(mW_image_part, "MultipartBody.Part.creat\u2026            }\n\n        })");

        return mW_image_part;
    }

    // Passes a checked exception on unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The unchecked cast is erased, so the original throwable is thrown as is; the return type
        // only lets callers write "throw rethrow(e)".
        throw (E) thrown;
    }
}
