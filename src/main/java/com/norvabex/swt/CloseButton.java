/*
 * A canvas that shows a close button and hands its drawing and hit testing to a CloseRenderer. One
 * mouse listener keeps the renderer's state in step with the pointer and repaints only the
 * renderer's bounds. A mouse release inside those bounds calls handleSelection, which subclasses
 * override.
 */
package com.norvabex.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class CloseButton extends Canvas {
    CloseRenderer closer;
    /**
     * A single listener serves all four mouse event types that the constructor registers.
     */
    Listener onMouse = new Listener() {
        public void handleEvent(Event event) {
            switch (event.type) {
            case SWT.MouseUp: {
                // Only the release is checked, so a press outside followed by a release inside
                // still counts as a click.
                if (closer.isInside(new Point(event.x, event.y))) {
                    handleSelection();
                }
                break;
            }
            case SWT.MouseMove: {
                CloseRenderer.State state = closer.isInside(new Point(event.x, event.y)) ? CloseRenderer.State.HOT
                        : CloseRenderer.State.NORMAL;
                // Repaints only when the state flips between HOT and NORMAL, not on every mouse
                // move.
                if (state != closer.getState()) {
                    closer.setState(state);
                    redrawClose();
                }
                break;
            }
            // Entering and leaving both reset the state to NORMAL, so only a mouse move can set
            // HOT.
            case SWT.MouseEnter: {
                closer.setState(CloseRenderer.State.NORMAL);
                redrawClose();
                break;
            }
            case SWT.MouseExit: {
                closer.setState(CloseRenderer.State.NORMAL);
                redrawClose();
                break;
            }
            }
        }
    };

    public CloseButton(Composite parent, int style) {
        super(parent, style);
        GridData gridData = new GridData(SWT.TOP, SWT.TOP, false, false);
        gridData.heightHint = 18;
        gridData.widthHint = 18;
        setLayoutData(gridData);

        int margin = 3;
        // With margin 3, the renderer's area starts at (6, 3) and is 18 by 18.
        closer = new CloseRenderer(new Rectangle(2 * margin, margin, 18, 18));
        closer.setState(CloseRenderer.State.NORMAL);

        addListener(SWT.MouseEnter, onMouse);
        addListener(SWT.MouseExit, onMouse);
        addListener(SWT.MouseMove, onMouse);
        addListener(SWT.MouseUp, onMouse);

        addListener(SWT.Paint, new Listener() {
            public void handleEvent(Event event) {
                closer.drawClose(event.gc, getDisplay());
            }
        });
    }

    /**
     * This will be called if the user clicks the actual close button.
     * Override this to get a behavior.
     */
    protected void handleSelection() {
    }

    private void redrawClose() {
        Rectangle bounds = closer.bounds();
        // Passing false skips redrawing child controls, so only this canvas's close area is
        // repainted.
        redraw(bounds.x, bounds.y, bounds.width, bounds.height, false);
    }
}
