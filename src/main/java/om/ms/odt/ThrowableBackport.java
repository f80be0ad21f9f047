/*
 * Calls AssertionError's message-and-cause constructor and Throwable's suppressed-exception
 * methods through reflection, so a missing method degrades to no cause, nothing recorded or an
 * empty array instead of failing.
 */
package om.ms.odt;

public final class ThrowableBackport {
  public static AssertionError newAssertionError(String message, Throwable cause) {
    try {
      return (AssertionError) AssertionError.class.getDeclaredConstructor(String.class, Throwable.class).newInstance(message, cause);
    } catch (Exception e) {
    }
    return new AssertionError(message);
  }
  public static void addSuppressed(Throwable thisObj, Throwable exception) {
    try {
      // Any reflective failure, including an exception thrown by addSuppressed itself, is caught
      // and ignored.
      Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(thisObj, exception);
    } catch (Exception e) {
    }
  }
  public static Throwable[] getSuppressed(Throwable thisObj) {
    try {
      return (Throwable[]) Throwable.class.getDeclaredMethod("getSuppressed").invoke(thisObj);
    } catch (Exception e) {
      return new Throwable[0];
    }
  }
}
