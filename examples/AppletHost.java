// Example: plays the part of the web page's applet host, which browsers no longer offer.
// It shows the WebLauncher applet in a window and calls its init and start, as a browser did.
// Run after building (see README): java -cp target/classes examples/AppletHost.java

import com.solvevia.Main;
import com.solvevia.WebLauncher;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame page = new JFrame("Mineblock 2D applet");
			WebLauncher applet = new WebLauncher();
			// The preferred size lets pack fit the window to the game area.
			applet.setPreferredSize(new Dimension(Main.GAMEWIDTH, Main.GAMEHEIGHT));
			page.add(applet);
			page.pack();
			page.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			page.setVisible(true);
			// init and then start run after the window is shown, in the order a browser host
			// called them.
			applet.init();
			applet.start();
		});
	}
}
