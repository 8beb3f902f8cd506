package com.norvabex.swt;

import java.awt.Insets;
import java.awt.Rectangle;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Control;

/**
 * A border is used to paint some decoration around a widget.
 * The borders extend the {@link org.eclipse.swt.widgets.Composite Composites}
 * capabilities for showing heavy decorations including images.
 *
 */
public abstract class
    Border
{
/**
 * Disposes the given border and frees allocated resources.
 * <p>
 * The border must not be used after this method was called.
 */
public void
    dispose()
{
}

/**
 * <p>
 * Calculates what the insets would be for a border used for this object.
 * A client uses this method to determine the insets for this object.
 * Overwrite this method if your class contains a border or want to set specific insets.
 * </p>
 * @return new Insets object containing this object's insets
 */
public abstract Insets
    getInsets();

/**
 * Paints the client area of the given control of the graphical data provided.
 *
 * @param  control    Control to paint
 * @param  gc         Device-Context to paint within
 * @param  x          X location of the client-area
 * @param  y          Y location of the client-area
 * @param  width      Width of the client-area
 * @param  height     Height of the client-area
 */
public abstract void
    paintBorder(Control control, GC gc, int x, int y, int width, int height);

/**
 * Paints the client area of the given control.
 *
 * @param  control    Control to paint
 * @param  gc         Device-Context to paint within
 * @param  location   Location and dimension of panel
 */
public final void
    paintBorder(Control control, GC gc, Rectangle location)
{
    // Both Rectangle overloads forward here, so a subclass implements only the int variant. A null
    // location throws NullPointerException before any painting.
    paintBorder(control, gc, location.x, location.y, location.width, location.height);
}

/**
 * Paints the drawable given via SWT.
 *
 * @param  control    Control to paint
 * @param  gc         Device-Context to paint within
 * @param  location   Location and dimension of panel
 */
public final void
    paintBorder(Control control, GC gc, org.eclipse.swt.graphics.Rectangle location)
{
    // SWT's Rectangle exposes the same public x, y, width and height fields as the AWT one, so the
    // forwarding is identical.
    paintBorder(control, gc, location.x, location.y, location.width, location.height);
}
}
