import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

/** Test helper: drives the real windows the way a user does, from outside the event thread. */
class Gui
{
	/** Runs on the event thread and waits. */
	static <T> T edt(Callable<T> c) throws Exception
	{
		FutureTask<T> t = new FutureTask<>(c);
		EventQueue.invokeLater(t);
		// Waits at most 20 s. Calling this on the event thread itself blocks it until the timeout,
		// because the task is queued behind the caller.
		return t.get(20, TimeUnit.SECONDS);
	}

	static void edt(Runnable r) throws Exception
	{
		edt(() -> { r.run(); return null; });
	}

	/** Starts an action that may open a modal dialog; get() waits for it to end. */
	static FutureTask<Void> later(Runnable r)
	{
		// Unlike edt, nothing waits here: a modal dialog opened by r keeps the task unfinished
		// while the caller drives the dialog from this thread.
		FutureTask<Void> t = new FutureTask<>(r, null);
		EventQueue.invokeLater(t);
		return t;
	}

	static void done(FutureTask<Void> t) throws Exception
	{
		// 20 s limit; an exception thrown in the action comes back wrapped in ExecutionException.
		t.get(20, TimeUnit.SECONDS);
	}

	static <T extends Component> List<T> all(Container root, Class<T> cls, Predicate<T> p)
	{
		List<T> out = new ArrayList<>();
		for(Component c : root.getComponents())
		{
			if(cls.isInstance(c) && p.test(cls.cast(c))) out.add(cls.cast(c));
			// A menu's items live in its popup menu, not among its children, so the popup is
			// searched too.
			if(c instanceof javax.swing.JMenu) out.addAll(all(((javax.swing.JMenu)c).getPopupMenu(), cls, p));
			// Depth-first, each component before its children, so find returns the first match in
			// tree order.
			if(c instanceof Container) out.addAll(all((Container)c, cls, p));
		}
		return out;
	}

	static <T extends Component> T find(Container root, Class<T> cls, Predicate<T> p)
	{
		List<T> l = all(root, cls, p);
		if(l.isEmpty()) throw new AssertionError("no " + cls.getSimpleName() + " found");
		return l.get(0);
	}

	/** The text field in the row of a label. */
	static JTextField input(Container root, String label)
	{
		// The label and its text field must share a parent; the first label whose text starts with
		// the given words wins.
		return find(find(root, javax.swing.JLabel.class, l -> String.valueOf(l.getText()).startsWith(label)).getParent(), JTextField.class, f -> true);
	}

	static void set(JTextField f, String text) throws Exception
	{
		edt(() -> f.setText(text));
	}

	static AbstractButton button(Container root, String text)
	{
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(Container root, String text) throws Exception
	{
		AbstractButton b = button(root, text);
		edt(() -> b.doClick());
	}

	/** Waits for a showing window that matches and has not been handled yet. */
	static <T extends Window> T window(Class<T> cls, Predicate<T> p) throws Exception
	{
		// 400 polls of 50 ms give 20 s before failing.
		for(int i = 0; i < 400; i++)
		{
			for(Window w : Window.getWindows())
				if(cls.isInstance(w) && w.isShowing() && p.test(cls.cast(w))) return cls.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("window not shown");
	}

	static JDialog dialog(String title) throws Exception
	{
		JDialog d = window(JDialog.class, w -> title.equals(w.getTitle()));
		// A short pause after the dialog shows, before its components are used.
		Thread.sleep(150);
		return d;
	}

	/** Fills the dialog's text fields in order (null keeps a field), then presses a button. */
	static void answer(String title, String button, String... fields) throws Exception
	{
		JDialog d = dialog(title);
		edt(() -> {
			// Editors inside combo boxes are skipped, also when their parent is a class whose name
			// contains ComboBox, so indices count only plain fields. More values than fields
			// throws IndexOutOfBoundsException.
			List<JTextField> tf = all(d.getContentPane(), JTextField.class, f -> !(f.getParent() instanceof JComboBox) && f.getParent().getClass().getName().indexOf("ComboBox") < 0);
			for(int i = 0; i < fields.length; i++) if(fields[i] != null) tf.get(i).setText(fields[i]);
		});
		click(d.getContentPane(), button);
	}

	/** Picks an entry of the dialog's combo box, then presses OK. */
	static void choose(String title, String item) throws Exception
	{
		JDialog d = dialog(title);
		// An item that is not in a non-editable combo leaves the selection unchanged, and OK then
		// confirms the old entry.
		edt(() -> find(d.getContentPane(), JComboBox.class, c -> true).setSelectedItem(item));
		click(d.getContentPane(), "OK");
	}

	static void withDialog(String title, Consumer<JDialog> action) throws Exception
	{
		JDialog d = dialog(title);
		edt(() -> action.accept(d));
	}

	/** Answers the next file dialog with a file, or cancels it with null. */
	static void file(File f) throws Exception
	{
		FileDialog fd = window(FileDialog.class, w -> true);
		Thread.sleep(200);
		edt(() -> {
			// The directory needs a trailing separator. Hiding the dialog ends its blocking show,
			// and null for both reads as cancel.
			fd.setDirectory(f == null ? null : f.getParent() + File.separator);
			fd.setFile(f == null ? null : f.getName());
			fd.setVisible(false);
		});
	}

	interface Action
	{
		void run() throws Exception;
	}

	/** Presses, releases and clicks a button as the mouse does (call it on the event thread). */
	static void userClick(Component c)
	{
		int x = c.getWidth() / 2, y = c.getHeight() / 2;
		// Only the press carries BUTTON1_DOWN_MASK; release and click carry none, as with a real
		// mouse.
		for(int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void mouse(Component c, int id, int button, int x, int y) throws Exception
	{
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
			button == 3 ? MouseEvent.BUTTON3_DOWN_MASK : 0, x, y, 1, false, button)));
	}

	static void key(Component c, int code) throws Exception
	{
		edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** The undecorated frames the program's ExteriorWin shows. */
	static List<Frame> frames()
	{
		List<Frame> l = new ArrayList<>();
		for(Frame f : Frame.getFrames()) if(f.isShowing() && f.isUndecorated()) l.add(f);
		return l;
	}

	static void closeAll() throws Exception
	{
		// Hidden windows are disposed as well.
		edt(() -> { for(Window w : Window.getWindows()) w.dispose(); });
	}

	static String read(String file) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	/** Keeps LAF.txt and OPT.txt as they were before a test that writes them. */
	static void backup() throws Exception
	{
		for(String s : new String[]{"LAF.txt", "OPT.txt"})
			Files.copy(Paths.get(s), Paths.get("target", s + ".bak"), StandardCopyOption.REPLACE_EXISTING);
	}

	static void restore() throws Exception
	{
		for(String s : new String[]{"LAF.txt", "OPT.txt"})
		{
			Path b = Paths.get("target", s + ".bak");
			// With no backup, the file is left as it is.
			if(Files.exists(b)) Files.move(b, Paths.get(s), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
