package a.a.a;

/**
 * Stand-in for the obfuscated evaluator's exception: thrown for an expression it can't read.
 */
public class y extends Exception {
    public y(Throwable cause) {
        super(cause);
    }
}
