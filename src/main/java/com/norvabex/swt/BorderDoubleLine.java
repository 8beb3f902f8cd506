package com.norvabex.swt;

import java.awt.Insets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * A border type: double-line.
 * <p>
 * <p>
 * <pre><code>
 * +--------------+
 * |  +---------+ |
 * |  |         | |
 * |  +---------+ |
 * +--------------+
 * </code></pre>
 * <p>
 * The ctors taking an <code>int</code> gap allow you to specify a width &gt; 0. This is a shortcut
 * for an insets with this width on every side.
 * <p>
 * Note that the rounded corners are only drawn if the style <code>STYLE_ETCHED</code> is specified.
 *
 */
public class
    BorderDoubleLine extends Border
{
/** Arc width and height used on all corners. */
public static final Point ARC = new Point(8, 8);
/**
 * Indicator for rounded corners.
 * Is used in parameter <code>style</code> of the ctor.
 */
public static final int STYLE_ETCHED = 1;

/** Color of the inward line. */
private Color clrIn;
/** Color of the outward line. */
private Color clrOut;
/** Indicator, if the colors should be disposed. */
private final boolean dispose;
/** Width of the gap between both lines. */
private final Insets gapInsets;
/** Style information to extend this border. */
private final int style;

/**
 * Creates a new default <code>BorderDoubleLine</code> from the given colors.
 * The colors are supposed to be valid and not be disposed for a lifetime.
 * The colors will be disposed if the boolean <code>dispose</code> is <code>true</code>.
 * <p>
 * The insets:
 * <br><code>null</code>, <code>insets &lt;= 0</code> indicate, that no insets
 *   are set. The border will nevertheless display two lines!
 * <br> <code>insets</code>, specify the insets individually
 * <p>
 * Style parameter:
 * <br><code>STYLE_ETCHED</code> Activates another style. If this bit is not set,
 *   this extension is disabled.
 *
 * @param  colorOut    Color of the outward line
 * @param  colorIn     Color of the inward line
 * @param  dispose     Flag, whether the color should be disposed on <code>dispose()</code>
 * @param  insets      Insets
 * @param  style       Style bit-flags to extend the appearance
 * @exception NullPointerException    Given colors is <code>null</code> !!!
 */
public
    BorderDoubleLine(Color colorOut, Color colorIn, boolean dispose, Insets insets, int style)
    throws NullPointerException
{
    // Colors are checked here because paintBorder treats a null color as disposed and silently
    // paints nothing.
    if (colorOut == null)
        throw new NullPointerException("colorOut");
    if (colorIn == null)
        throw new NullPointerException("colorIn");
    clrIn = colorIn;
    clrOut = colorOut;
    this.dispose = dispose;
    this.style = style;

    // Each negative side is clamped to 0, so Insets(-3, 4, 0, 2) is stored as (0, 4, 0, 2). A new
    // Insets is stored, so later changes to the caller's object have no effect.
    if (insets != null) {
        this.gapInsets = new Insets(
                 insets.top    > 0 ? insets.top    : 0,
                 insets.left   > 0 ? insets.left   : 0,
                 insets.bottom > 0 ? insets.bottom : 0,
                 insets.right  > 0 ? insets.right  : 0);
    } else {
        // A null gap means no gap, and getInsets then reports 2 on every side.
        this.gapInsets = null;
    }
}

/**
 * Creates a new default <code>BorderDoubleLine</code> from the given colors.
 * The colors are supposed to be valid and not be disposed for a lifetime.
 * The colors will be disposed if the boolean <code>dispose</code> is <code>true</code>.
 * <p>
 * The gap:
 * <br><code>≤ 0</code> indicates, that no gap is set. The border will nevertheless
 *   display two lines!
 * <br><code>0 &lt; width</code> sets the gap to the specified value
 * <p>
 * Style parameter:
 * <br><code>STYLE_ETCHED</code> Activates another style. If this bit is not set,
 *   this extension is disabled.
 *
 * @param  colorOut    Color of the outward line
 * @param  colorIn     Color of the inward line
 * @param  dispose     Flag, whether the color should be disposed on <code>dispose()</code>
 * @param  gap         Width everywhere (see above)
 * @param  style       Style bit-flags to extend the appearance
 * @exception NullPointerException    Given colors is <code>null</code> !!!
 */
public
    BorderDoubleLine(Color colorOut, Color colorIn, boolean dispose, int gap, int style)
    throws NullPointerException
{
    // A gap of 0 or less maps to null, which is the same as passing null insets. A gap of 3
    // becomes Insets(3, 3, 3, 3), and getInsets then reports 5 per side.
    this(colorOut, colorIn, dispose, gap > 0 ? new Insets(gap, gap, gap, gap) : null, style);
}

/**
 * Creates a new default <code>BorderDoubleLine</code> from the colors provided by the device.
 * The colors are supposed to be valid and not be disposed for a lifetime.
 * The colors will be taken from the specified device given by index.
 * <p>
 * The insets:
 * <br><code>null</code>, <code>insets &lt;= 0</code> indicate, that no insets
 *   are set. The border will nevertheless display two lines!
 * <br> <code>insets</code>, specify the insets individually
 * <p>
 * Style parameter:
 * <br><code>STYLE_ETCHED</code> Activates another style. If this bit is not set,
 *   this extension is disabled.
 *
 * @param  device      Device to take the colors from
 * @param  colOut      Index to the system colors, outward line
 * @param  colIn       Index to the system colors, inward line
 * @param  insets      Insets
 * @param  style       Style bit-flags to extend the appearance
 * @exception NullPointerException    Given device is <code>null</code> !!!
 */
public
    BorderDoubleLine(Device device, int colOut, int colIn, Insets insets, int style)
    throws NullPointerException
{
    // System colors belong to the device, so dispose is fixed to false here. A null device throws
    // NullPointerException on getSystemColor.
    this(device.getSystemColor(colOut), device.getSystemColor(colIn), false, insets, style);
}

/**
 * Creates a new default <code>BorderDoubleLine</code> from the colors provided by the device.
 * The colors are supposed to be valid and not be disposed for a lifetime.
 * The colors will be taken from the specified device given by index.
 * <p>
 * The gap:
 * <br><code>≤ 0</code> indicates, that no gap is set. The border will nevertheless
 *   display two lines!
 * <br><code>0 &lt; width</code> sets the gap to the specified value
 * <p>
 * Style parameter:
 * <br><code>STYLE_ETCHED</code> Activates another style. If this bit is not set,
 *   this extension is disabled.
 *
 * @param  device      Device to take the colors from
 * @param  colOut      Index to the system colors, outward line
 * @param  colIn       Index to the system colors, inward line
 * @param  gap         Width everywhere (see above)
 * @param  style       Style bit-flags to extend the appearance
 * @exception NullPointerException    Given device is <code>null</code> !!!
 */
public
    BorderDoubleLine(Device device, int colOut, int colIn, int gap, int style)
    throws NullPointerException
{
    this(device.getSystemColor(colOut), device.getSystemColor(colIn), false, gap, style);
}

/**
 * Disposes the colors if requested and then sets their
 * references to <code>null</code>.
 * <p>
 * Note: If this object shall <b>still be used</b> after this call, the dispose state
 * has to be set to <code>false</code> at the ctor.
 */
@Override
public void
    dispose()
{
    // Colors are disposed only when the flag was set. The references are nulled, so a second
    // dispose() does nothing and paintBorder stops drawing.
    if (dispose) {
        if (clrOut != null) {
            clrOut.dispose();
            clrOut = null;
        }
        if (clrIn != null) {
            clrIn.dispose();
            clrIn = null;
        }
    }
}

/* (Non-Javadoc)
 * @see com.norvabex.swt.Border#getInsets() */
@Override
public final Insets
    getInsets()
{
    // The fixed 2 is one pixel for each of the two lines, plus the gap. Gap insets (3, 1, 0, 2)
    // yield (5, 3, 2, 4). A new object is returned on every call.
    if (gapInsets == null)
        return new Insets(2, 2, 2, 2);
    return new Insets(2 + gapInsets.top,
                      2 + gapInsets.left,
                      2 + gapInsets.bottom,
                      2 + gapInsets.right);
}

/**
 * Paints the border around the given area.
 * Side effect: The foreground color (client color) will be reset if the method changed it.
 *
 * @param  control  Control to paint (unused)
 * @param  gc       Device-Context to paint within
 * @param  x        X location of the area
 * @param  y        Y location of the area
 * @param  width    Width of the area
 * @param  height   Height of the area
 */
@Override
public void
    paintBorder(Control control, GC gc, int x, int y, int width, int height)
{
    // This is true after dispose() has run with the dispose flag set.
    if (clrOut == null || clrIn == null)
        return;

    // The caller's foreground is saved and restored at the end, so the GC's state is unchanged by
    // this method.
    final Color foreground = gc.getForeground();

    // STYLE_ETCHED is tested as a single bit, so any other style bits are ignored.
    if ((style & STYLE_ETCHED) != 0) {
        gc.setForeground(clrOut);
        gc.drawRoundRectangle(x, y, width - 2, height - 2, ARC.x, ARC.y);
        gc.setForeground(clrIn);
        gc.drawRoundRectangle(x + 1, y + 1, width - 4, height - 4, ARC.x, ARC.y);
    } else {
        gc.setForeground(clrOut);
        // SWT outlines span width + 1 pixels, so width - 1 fills exactly the area. At x = 0 and
        // width 10 it covers 0..9, and the inner line at x = 1 with width 7 covers 1..8.
        gc.drawRectangle(x, y, width - 1, height - 1);
        // The inner line is skipped when the area is a single pixel or less in either direction.
        if (width > 1  &&  height > 1) {
            gc.setForeground(clrIn);
            gc.drawRectangle(x + 1, y + 1, width - 3, height - 3);
        }
    }

    gc.setForeground(foreground);
}
}
