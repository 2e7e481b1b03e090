package com.cylelia.cddriver.ws;

/**
 * Envelope of every backend answer: the payload in data, error codes and a message on failure,
 * and the total row count for paged lists.
 */
public final class BaseResponse<T> {
    private T data;
    private String[] errors;
    private String message;
    /**
     * A Long, so an answer without a total count leaves null here rather than 0.
     */
    private Long totalCount;

    public final T getData() {
        return data;
    }

    public final String[] getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final Long getTotalCount() {
        return totalCount;
    }
}
