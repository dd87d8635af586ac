/*
 * Interface with a single method that returns an AppGraph.
 */
package injection;

import graph.AppGraph;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Component {
  AppGraph get();
}
