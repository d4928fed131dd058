/*
 * Unchecked wrapper whose cause is never null: a missing cause is replaced by a fresh
 * NullPointerException.
 */
package unnamed;

public final class CauseRuntimeException extends RuntimeException {
  public static final long serialVersionUID = 4594672310593167598L;

  public CauseRuntimeException(Throwable cause) {
      super(cause == null ? new NullPointerException() : cause);
  }

  public CauseRuntimeException(String message, Throwable cause) {
      super(message, cause == null ? new NullPointerException() : cause);
  }
}
