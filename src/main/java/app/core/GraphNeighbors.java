/*
 * Static pass-throughs returning a node's predecessors or successors in a Guava network as raw
 * iterables.
 */
package app.core;

import com.google.common.graph.Network;

public abstract class GraphNeighbors {
    public static Iterable predecessorsOf(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successorsOf(Network network, Object node) {
        return network.successors(node);
    }
}
