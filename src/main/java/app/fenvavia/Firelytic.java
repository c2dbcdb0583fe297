/*
 * Holds one process-wide mutable static int, mode, which starts at zero.
 */
package app.fenvavia;

public final class Firelytic
{
    public static int mode;
}
