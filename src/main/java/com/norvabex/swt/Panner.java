/*
 * Small floating canvas that shows its host's painting, can be dragged around inside its parent,
 * and marks a projection rectangle fixed at (5,5,30,30). A press outside that rectangle starts a
 * drag. Each later mouse move turns the change in display coordinates into move, which clamps the
 * panner to the parent's client area and tells the host whether the panner sits near the
 * bottom-right dock corner. With SWT.CLOSE, a close box in the top-right corner reacts to hover,
 * and a release over it hides the panner. Painting goes through the host first; where alpha works,
 * everything outside the projection is then darkened.
 */
package com.norvabex.swt;

import java.awt.Insets;

import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panner's pan view is from (0,0) - size
 *
 */
public class Panner extends Canvas {
	private static final Logger LOG = LoggerFactory.getLogger(Panner.class);
	private Border border;
	/**
	 * Cleared by the constructor when the GC rejects alpha; paint then skips the shading.
	 */
	private boolean canAlpha = true;
	/**
	 * Gates dragging the projection rectangle; while false, a press inside it does nothing.
	 */
	private boolean canPan = false;
	/**
	 * Created by setSize, so setSize has to run before the mouse handlers, or a paint with
	 * SWT.CLOSE, use it.
	 */
	private CloseRenderer closer;
	/**
	 * Slack in pixels: a position within this distance of the dock corner counts as docked.
	 */
	final int DOCK_DISTANCE = 5;
	private IPannerHost host;
	private final MouseHandler onMouse;
	private Border outlineMove;
	private Border outlineStill;
	private boolean panning = false;
	/**
	 * The fixed projection; projectionBounds hands out new copies, so callers cannot change it.
	 */
	private final Rectangle RC_PROJECT = new Rectangle(5, 5, 30, 30);
	/**
	 * Working copy taken on each press and moved while panning; painted with the moving outline.
	 */
	private Rectangle rcProject = new Rectangle(0, 0, 0, 0);

	public Panner(Composite parent, int style, IPannerHost host) {
		// NO_BACKGROUND because the host paints the whole area; NO_REDRAW_RESIZE avoids repainting
		// everything on a resize.
		super(parent, style | SWT.NO_BACKGROUND | SWT.NO_REDRAW_RESIZE);

		this.host = host;
		this.outlineStill = new BorderDoubleLine(getDisplay(),
				SWT.COLOR_BLACK, SWT.COLOR_WHITE, 0, 0);
		this.outlineMove = new BorderDoubleLine(getDisplay(),
				SWT.COLOR_BLACK, SWT.COLOR_YELLOW, 0, 0);

		onMouse = new MouseHandler();

		addMouseListener(onMouse);
		addMouseMoveListener(onMouse);
		addMouseTrackListener(onMouse);

		// Attempting to set alpha on an unsupported system will throw an
		// SWTException.
		try {
			// Sets alpha to 80 and back on a scratch GC only to learn whether that throws.
			GC gc = new GC(this);
			int alpha = gc.getAlpha();
			gc.setAlpha(80);
			gc.setAlpha(alpha);
			gc.dispose();
		} catch (SWTException e) {
			canAlpha = false;
			LOG.error("No alpha support: ", e);
		}

		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				paint(event.gc);
			}
		});

		createToolTip();

		// A parent that is disposed releases its children without calling their dispose(), so what
		// this panner owns is freed on the dispose event, which dispose() sends as well.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// The outlines and the border belong to this panner. The outline fields are set to
				// null so nothing releases them again.
				if (outlineStill != null) {
					outlineStill.dispose();
					outlineStill = null;
				}
				if (outlineMove != null) {
					outlineMove.dispose();
					outlineMove = null;
				}
				if (border != null)
					border.dispose();
			}
		});
	}

	private void createToolTip() {
		final ToolTip toolTip = new DefaultToolTip(this) {
			protected String getText(Event event) {
				return "Execute Script";
			}
		};
		// Fixed tooltip text appears at once, shifted 8 right and 16 down from the pointer.
		toolTip.setPopupDelay(0);
		toolTip.setShift(new Point(8, 16));
	}

	public final Border getBorder() {
		return border;
	}

	/**
	 * Panner client area reduced by the border insets
	 */
	@Override
	public Rectangle getClientArea() {
		Rectangle client = super.getClientArea();

		if (border != null) {
			Insets insets = this.border.getInsets();
			// Example: a 100x60 area with insets of 2 on every side gives (2,2,96,56); a negative
			// width or height becomes 0.
			client.x += insets.left;
			client.y += insets.top;
			client.width -= insets.left + insets.right;
			client.height -= insets.top + insets.bottom;
			if (client.width < 0)
				client.width = 0;
			if (client.height < 0)
				client.height = 0;
		}

		return client;
	}

	/**
	 * Returns the client area without the border insets
	 * 
	 * @return Rectangle the actual panner's client area
	 */
	protected Rectangle getOutermostClientArea() {
		// Used for shading, so the dark fill also covers the border.
		return super.getClientArea();
	}

	/**
	 * Area that paint leaves unshaded; by default the projection rectangle.
	 */
	protected Rectangle imageBounds() {
		return projectionBounds();
	}

	public void move(int dx, int dy) {
		// With an empty parent area there is nothing to clamp against, so there is no move.
		Rectangle rcClip = getParent().getClientArea();
		if (rcClip
				.isEmpty())
			return;

		Rectangle panRect = getBounds();
		int x = panRect.x + dx;
		int y = panRect.y + dy;
		// Keeps the panner fully inside the parent. Example: clip (0,0,400,300), a panner 100 wide
		// at x=290 and dx=20 gives min(310,300)=300, so x=300.
		x = Math.max(rcClip.x, Math.min(x, rcClip.x + rcClip.width
				- panRect.width));
		y = Math.max(rcClip.y, Math.min(y, rcClip.y + rcClip.height
				- panRect.height));
		// Move only if the position actually changes
		if (x != panRect.x || y != panRect.y) {
			this.setLocation(x, y);

			// Check if panner is docked
			Point ptSize = getSize();
			// The dock corner sits 15 pixels above the bottom. Example: client 400x300 and panner
			// 100x80 give dock (300,205), so x>295 and y>200 count as docked.
			Point ptDock = new Point(rcClip.width - ptSize.x, rcClip.height - ptSize.y - 15);
			boolean bDocked = x > ptDock.x - DOCK_DISTANCE && y > ptDock.y - DOCK_DISTANCE;
			// Reported on every real move, docked or not, so the host also learns when the panner
			// leaves the dock.
			host.setDockPanner(bDocked);

            if (LOG.isDebugEnabled()) {
            	LOG.debug("Move panner to : " + x + 'x' + y + " canvas=" + rcClip
            			+ ", panner=" + panRect);
            }
		} else if (LOG.isDebugEnabled()) {
			LOG.debug("Cannot move panner to : " + x + 'x' + y + " canvas=" + rcClip
					+ ", panner=" + panRect);
		}
	}

	protected void paint(GC gc) {
		try {
			// An empty host means nothing is drawn at all, not even the close box or the outline.
			if (host.isEmpty()) {
				return;
			}
			// The host draws first; the close box, outline and shading go on top of it.
			host.paint(gc);

			if ((getStyle() & SWT.CLOSE) != 0) {
				closer.drawClose(gc, getDisplay());
			}

			if (panning) {
				if (!rcProject.isEmpty()) {
					outlineMove.paintBorder(this, gc, rcProject);
				}
			}

			if (projectionBounds().isEmpty())
				return;

			if (canAlpha) {
				int oldAlpha = gc.getAlpha();
				Color colorBack = gc.getBackground();
				gc.setAlpha(150);

				// Shade everything outside the projection bounds
				Rectangle projectBounds = imageBounds();
				// The whole control minus the projection, used as the clip so the rounded fill
				// darkens only the outside.
				Region non_project = new Region(getDisplay());
				try {
					Rectangle rcAll = getOutermostClientArea();
					non_project.add(rcAll);

					non_project.subtract(projectBounds.x, projectBounds.y,
							projectBounds.width, projectBounds.height);

					gc.setAlpha(150);
					gc.setClipping(non_project);
					gc.setBackground(getDisplay().getSystemColor(
							SWT.COLOR_DARK_GRAY));
					gc.fillRoundRectangle(rcAll.x, rcAll.y, rcAll.width,
							rcAll.height, BorderDoubleLine.ARC.x,
							BorderDoubleLine.ARC.y);
				} finally {
					// The region is a native resource, released even if filling throws.
					non_project.dispose();
				}
				// Clip, background and alpha are restored so later drawing on this GC is
				// unaffected.
				gc.setClipping((Region) null);
				gc.setBackground(colorBack);
				gc.setAlpha(oldAlpha);
			}
		} catch (Throwable t) {
			// Errors are logged instead of escaping the paint listener.
			LOG.error("Error painting panner " + this, t);
		}
	}

	public Rectangle projectionBounds() {
		return new Rectangle(RC_PROJECT.x, RC_PROJECT.y,
				RC_PROJECT.width, RC_PROJECT.height);
	}

	public final void setBorder(final Border border) {
		if (this.border != null) {
			this.border.dispose();
		}
		this.border = border;
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// The close box is an 18x18 square 6 pixels down at the right edge; for example, width 120
		// gives (102,6,18,18). A new renderer replaces the old one on each resize.
		closer = new CloseRenderer(new Rectangle(width - 18, 6, 18, 18));
	}

	private class MouseHandler implements MouseListener, MouseMoveListener,
	MouseTrackListener {
		/**
		 * Where the press fell inside the projection, kept so the rectangle follows the pointer
		 * without jumping.
		 */
		private final Point ptOffset = new Point(0, 0);
		/**
		 * Display position of the last drag point; non-null means a drag is under way.
		 */
		private Point ptOldLoc = null;

		public void mouseDoubleClick(MouseEvent e) {
		}

		public void mouseDown(MouseEvent e) {
			// A fresh copy on every press, so a previous pan leaves the fixed rectangle unchanged.
			rcProject = projectionBounds();
			if (e.button == 1) {
				if (rcProject.contains(e.x, e.y)) {
					if (canPan) {
						panning = true;

						ptOffset.x = e.x - rcProject.x;
						ptOffset.y = e.y - rcProject.y;
					}
				} else {
					// Display coordinates, because the panner moves under the pointer during a
					// drag and local coordinates would shift with it.
					ptOldLoc = toDisplay(e.x, e.y);
                    if (LOG.isDebugEnabled()) {
                    	LOG.debug("Start move panner: " + ptOldLoc);
                    }
				}
			}
		}

		public void mouseEnter(MouseEvent e) {
			setCursor(getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
			// Entering shows the close box in its normal state; leaving hides it.
			closer.setState(CloseRenderer.State.NORMAL);
			redrawClose();
		}

		public void mouseExit(MouseEvent e) {
			closer.setState(CloseRenderer.State.NONE);
			redrawClose();

		}

		public void mouseHover(MouseEvent e) {
		}

		public void mouseMove(MouseEvent e) {
			boolean bDirty = false;
			if (panning) {
				rcProject.x = e.x - ptOffset.x;
				rcProject.y = e.y - ptOffset.y;
				redraw();
			} else if (ptOldLoc != null) {
				// Example: last point (500,300) and pointer now at (507,296) move the panner by
				// (7,-4).
				Point ptGlobal = toDisplay(e.x, e.y);

				int dx = ptGlobal.x - ptOldLoc.x;
				int dy = ptGlobal.y - ptOldLoc.y;

				if (dx != 0 || dy != 0) {
					ptOldLoc.x = ptGlobal.x;
					ptOldLoc.y = ptGlobal.y;
					move(dx, dy);
				}
			} else {
				// The close box reacts to hover only when no pan or drag is running, and only a
				// change of state triggers a repaint.
				CloseRenderer.State newClose = (closer.isInside(new Point(e.x, e.y))) ? CloseRenderer.State.HOT
						: CloseRenderer.State.NORMAL;
				if (newClose != closer.getState()) {
					bDirty = true;
					closer.setState(newClose);
				}
			}
			if (bDirty)
				redrawClose();
		}

		public void mouseUp(MouseEvent e) {
			// Any release ends both panning and dragging. A release over the close box of a panner
			// with the SWT.CLOSE style hides the panner, wherever the press began.
			panning = false;
			ptOldLoc = null;
			if ((getStyle() & SWT.CLOSE) != 0 && closer.isInside(new Point(e.x, e.y))) {
				host.showPanner(false, true);
			}
		}

		private void redrawClose() {
			Rectangle closeBounds = closer.bounds();
			// Repaints just the close box area, not child controls.
			redraw(closeBounds.x, closeBounds.y,
					closeBounds.width, closeBounds.height, false);
		}

	}

}
