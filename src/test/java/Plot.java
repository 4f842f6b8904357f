/*
 * Wraps the Graphics of a fresh RGB image and forwards every drawing call to it, while recording
 * each plain String drawn and each oval of exactly 10 by 10 pixels. paint runs a panel's paint and
 * then a read callback in one event-thread task and stores the read result in value. The test
 * therefore gets the texts, markers and number from the same painting. Graphics made by create
 * share the two lists with their parent, so drawing on them lands in the same record.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComponent;

/** Test helper: paints a graph panel into an image and keeps the texts and 10x10 markers it draws. */
class Plot extends Graphics
{
	/**
	 * Shared with every copy made by create, and kept in drawing order.
	 */
	final List<String> texts;
	final List<Rectangle> markers;
	/**
	 * The image's own Graphics; all drawing is delegated to it.
	 */
	private final Graphics g;

	private Plot(Graphics g, List<String> texts, List<Rectangle> markers)
	{
		this.g = g;
		this.texts = texts;
		this.markers = markers;
	}

	/** What read() gave right after this painting, before the panel paints itself again. */
	double value;

	/** Paints the panel at its simulator size, as its window does, and reads the drawn curve on the same turn. */
	static Plot paint(JComponent panel, int w, int h, Callable<Double> read) throws Exception
	{
		// Each call gets a new image and empty lists, so nothing carries over from an earlier
		// paint.
		Plot p = new Plot(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).getGraphics(), new ArrayList<>(), new ArrayList<>());
		// paint and read run in one event-thread task, so no repaint can come between them;
		// Gui.edt waits up to 20 s.
		Gui.edt(() -> { panel.paint(p); p.value = read.call(); return null; });
		return p;
	}

	String text(String start)
	{
		// Returns the first recorded text that starts with start, or null if none does.
		for(String t : texts) if(t.startsWith(start)) return t;
		return null;
	}

	/**
	 * The copy wraps a child Graphics but keeps the same lists, so nested painting is still
	 * recorded.
	 */
	@Override public Graphics create() { return new Plot(g.create(), texts, markers); }
	@Override public void translate(int x, int y) { g.translate(x, y); }
	@Override public Color getColor() { return g.getColor(); }
	@Override public void setColor(Color c) { g.setColor(c); }
	@Override public void setPaintMode() { g.setPaintMode(); }
	@Override public void setXORMode(Color c) { g.setXORMode(c); }
	@Override public Font getFont() { return g.getFont(); }
	@Override public void setFont(Font font) { g.setFont(font); }
	@Override public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
	@Override public Rectangle getClipBounds() { return g.getClipBounds(); }
	@Override public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
	@Override public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
	@Override public Shape getClip() { return g.getClip(); }
	@Override public void setClip(Shape clip) { g.setClip(clip); }
	@Override public void copyArea(int x, int y, int w, int h, int dx, int dy) { g.copyArea(x, y, w, h, dx, dy); }
	@Override public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
	@Override public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
	@Override public void clearRect(int x, int y, int w, int h) { g.clearRect(x, y, w, h); }
	@Override public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { g.drawRoundRect(x, y, w, h, aw, ah); }
	@Override public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { g.fillRoundRect(x, y, w, h, aw, ah); }
	/**
	 * Only 10×10 ovals are kept as markers; other sizes are drawn without being recorded.
	 */
	@Override public void drawOval(int x, int y, int w, int h) { if(w == 10 && h == 10) markers.add(new Rectangle(x, y, w, h)); g.drawOval(x, y, w, h); }
	@Override public void fillOval(int x, int y, int w, int h) { g.fillOval(x, y, w, h); }
	@Override public void drawArc(int x, int y, int w, int h, int s, int a) { g.drawArc(x, y, w, h, s, a); }
	@Override public void fillArc(int x, int y, int w, int h, int s, int a) { g.fillArc(x, y, w, h, s, a); }
	@Override public void drawPolyline(int[] x, int[] y, int n) { g.drawPolyline(x, y, n); }
	@Override public void drawPolygon(int[] x, int[] y, int n) { g.drawPolygon(x, y, n); }
	@Override public void fillPolygon(int[] x, int[] y, int n) { g.fillPolygon(x, y, n); }
	/**
	 * Only this String overload records its text; text drawn from an AttributedCharacterIterator
	 * is drawn but not kept.
	 */
	@Override public void drawString(String s, int x, int y) { texts.add(s); g.drawString(s, x, y); }
	@Override public void drawString(AttributedCharacterIterator it, int x, int y) { g.drawString(it, x, y); }
	@Override public boolean drawImage(Image i, int x, int y, ImageObserver o) { return g.drawImage(i, x, y, o); }
	@Override public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { return g.drawImage(i, x, y, w, h, o); }
	@Override public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return g.drawImage(i, x, y, c, o); }
	@Override public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return g.drawImage(i, x, y, w, h, c, o); }
	@Override public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int j, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, j, o); }
	@Override public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int j, Color k, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, j, k, o); }
	/**
	 * Disposes only the wrapped Graphics; the recorded lists stay readable.
	 */
	@Override public void dispose() { g.dispose(); }
}
