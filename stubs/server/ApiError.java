// Backend stand-in: an error answer, sent as {"detail": message} with its status code, or, for a
// field that failed validation, as {field: [message]}.
package server;

public class ApiError extends RuntimeException {
    public final int status;
    public final String field;

    public ApiError(int status, String detail) {
        this(status, null, detail);
    }

    public ApiError(int status, String field, String message) {
        super(message);
        this.status = status;
        this.field = field;
    }
}
