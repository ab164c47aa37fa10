// Backend stand-in: an error answer, sent as {"detail": message} with its status code.
package server;

public class ApiError extends RuntimeException {
    public final int status;

    public ApiError(int status, String detail) {
        super(detail);
        this.status = status;
    }
}
