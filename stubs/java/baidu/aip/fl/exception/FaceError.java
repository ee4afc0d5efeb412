// Stand-in for baidu.aip.fl.exception.FaceError (error of the Baidu cloud face service).
package baidu.aip.fl.exception;

public class FaceError extends Exception {

    private final int errorCode;

    public FaceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "FaceError[" + errorCode + "] " + getMessage();
    }
}
