package ptv.bein.us;

/**
 * The manifest class
 */
public final class Manifest {
  /**
   * The permissions
   */
  public final static class permission {
    /**
     * Permission name is prefixed with the application id.
     */
    public final static String C2D_MESSAGE = "ptv.bein.us.permission.C2D_MESSAGE"; //$NON-NLS-1$
  }
}
