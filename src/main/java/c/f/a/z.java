/*
 * Runnable that, when run, throws the exception it was given wrapped in a RuntimeException, on
 * whatever thread runs it.
 */
package c.f.a;

class z
        implements Runnable {
    final Exception a;
    z(y.b_2 outer , Exception exception) {
        a = exception;
    }

    public void run() {
        throw new RuntimeException(a);
    }
}
