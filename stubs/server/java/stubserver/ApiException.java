// Part of the stand-in for the app's backend (see StubServer): an answer with a non-zero code.
package stubserver;

/** An answer other than code 0: becomes {"code": code, "msg": msg, "retobj": retobj}. */
final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    final transient Object retobj;

    ApiException(int code, String msg) {
        this(code, msg, null);
    }

    ApiException(int code, String msg, Object retobj) {
        super(msg);
        this.code = code;
        this.retobj = retobj;
    }
}
