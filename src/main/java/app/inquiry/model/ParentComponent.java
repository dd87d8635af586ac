/*
 * Named component exposing a child list and a withChildren method that returns a ParentComponent.
 */
package app.inquiry.model;

import java.util.List;

public interface ParentComponent extends NamedComponent {
    List getChildren();
    ParentComponent withChildren(List children);
}
