package a.a.a;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Stand-in for the obfuscated expression evaluator the calculator calls: it hands the expression
 * to exp4j, after turning the multiplication and division signs into '*' and '/'.
 */
public class x {
    public double a(String expression) throws y {
        try {
            return new ExpressionBuilder(expression.replace('\u00D7', '*').replace('\u00F7', '/'))
                    .build().evaluate();
        } catch (RuntimeException ex) {
            throw new y(ex);
        }
    }
}
