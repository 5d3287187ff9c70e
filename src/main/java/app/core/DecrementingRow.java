/*
 * A solver row whose a override first runs the inherited a, then lowers the given variable's j by
 * one.
 */
package app.core;

import androidx.constraintlayout.solver.SolverVariable;

public class DecrementingRow extends androidx.constraintlayout.solver.b {

    public DecrementingRow(SolverCache cache) {
        super(cache);
    }

    @Override
    public void a(SolverVariable solverVariable) {
        super.a(solverVariable);
        solverVariable.j--;
    }
}
