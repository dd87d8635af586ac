package app.ui.rendering;

import android.view.View;

import app.ui.workflow.NamedRendering;
import app.ui.workflow.RenderingTag;
import app.ui.workflow.ViewRenderings;

public abstract class ViewRenderingNames {
    /**
     * Returns the key of the named rendering currently shown by the view.
     */
    public static final String renderingNameOf(View view) {

        return findRenderingName(view);
    }

    private static final String findRenderingName(View view) {
        // Throws if the view is not showing a named rendering that has a key.
        RenderingTag tag = ViewRenderings.getRenderingTag(view);


        Object renderingObject;
        if (tag == null) {
            renderingObject = null;
        } else {
            renderingObject = tag.getRendering();
        }
        // The cast throws ClassCastException when the tag holds some other rendering type.
        NamedRendering rendering = (NamedRendering) renderingObject;

        String name;

        if (rendering == null ||
                (name = rendering.getKey()) == null) {
            // Names the view and the rendering found, which may be null, to show which screen was
            // wrong.
            String message = "Expected " + view + " to be showing a " + NamedRendering.class.getSimpleName() + "<*> rendering, found " + rendering;
            throw new IllegalStateException(message.toString());
        } else {
            return name;
        }

    }
}
