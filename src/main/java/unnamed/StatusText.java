package unnamed;

/**
 * Produces a fixed status line, with 0 as the error and null as the certificate.
 */
public final class StatusText
{
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("primary error: ");
    sb.append("0");
    sb.append(" ");
    sb.append("certificate: ");
    // StringBuilder appends a null Object as the text "null".
    sb.append((Object) null);
    return sb.toString();
  }
}
