package com.cylelia.cddriver.exceptions;

/**
 * A failed backend call: the error codes the server sent, and the message resolved from them.
 */
public final class ApiException extends Exception {
    /**
     * This is null for the token-expired failure built in ApiCallback.
     */
    private final String[] errors;

    public ApiException(String[] errors, String message) {
        super(message);
        this.errors = errors;
    }

    public final String[] getErrors() {
        return errors;
    }
}
