/*
 * Checked exception that carries only a message describing a data error.
 */
package unnamed;

public final class DataException extends Exception {
   private static final long serialVersionUID = -406915786244708789L;

   public DataException(String message) {
      super(message);
   }
}
