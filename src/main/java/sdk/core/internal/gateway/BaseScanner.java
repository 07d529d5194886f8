/*
 * Gives each scanner its own BindTask, created along with the scanner.
 */
package sdk.core.internal.gateway;

public class BaseScanner {
    public BindTask bindTask = new BindTask();
}
