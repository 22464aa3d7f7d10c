/*
 * Builds a window that shows a View of a light wave passing three polarizer plates, with a row of
 * controls below it. Each checkbox and scrollbar handler writes a flag or angle into the View and
 * then calls calculateAmplitudes, so the View's amplitudes follow the controls. Dragging on the
 * View changes the viewing angles psi and theta and calls transform1 again. A background thread
 * asks for a repaint every 50 ms, and paint advances the wave.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

class Polarization extends Frame implements Runnable, ItemListener, AdjustmentListener
{
	View view;
	Panel controls;
	Checkbox polarizer1,polarizer2,polarizer3,circular;
	Scrollbar angle1,angle2,angle3;

	Polarization()
	{
		super("Light wave through three polarizers");

		// The off-screen image the View draws into is 850 by 440, the size the window is locked to
		// below.
		BufferedImage img = new BufferedImage(850,440,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		view = new View(g,img);

		view.Amp = 80;							//the plates reach about 99 from the axis
		view.omega = 1;
		view.theta = 1.2;						//oblique view
		view.psi = 0.6;
		view.polarizer1 = view.polarizer2 = view.polarizer3 = true;
		view.angle1 = 0;
		view.angle2 = 45;
		view.angle3 = 90;
		// transform1 runs after theta and psi are set, and calculateAmplitudes after the plates
		// are set, so the first frames match these settings.
		view.transform1();
		view.calculateAmplitudes();

		//---------------------------controls
		controls = new Panel(new GridLayout(1,0));
		polarizer1 = checkbox("Polarizer 1",view.polarizer1);
		angle1 = scrollbar(view.angle1);
		polarizer2 = checkbox("Polarizer 2",view.polarizer2);
		angle2 = scrollbar(view.angle2);
		polarizer3 = checkbox("Polarizer 3",view.polarizer3);
		angle3 = scrollbar(view.angle3);
		circular = checkbox("Circular",view.circular);

		//---------------------------dragging on the scene turns the viewpoint
		MouseAdapter turn = new MouseAdapter()
		{
			// The last pointer position, so each drag event turns the view only by its own step.
			int mx,my;

			public void mousePressed(MouseEvent e)
			{ mx = e.getX(); my = e.getY(); }

			public void mouseDragged(MouseEvent e)
			{
				// 0.01 rad a pixel; psi stays in -pi..pi and theta in 0..pi, where paint's
				// drawing orders hold.
				view.psi = Math.IEEEremainder(view.psi-(e.getX()-mx)*0.01,2*Math.PI);
				view.theta = Math.max(0,Math.min(Math.PI,view.theta-(e.getY()-my)*0.01));
				mx = e.getX(); my = e.getY();
				view.transform1();
			}
		};
		view.addMouseListener(turn);
		view.addMouseMotionListener(turn);

		add(view,BorderLayout.CENTER);
		add(controls,BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{ System.exit(0); }
		});
		setResizable(false);			//View draws an 850 x 440 image
		pack();
		setVisible(true);

		// Started only after the window is visible, so the first repaints have a shown component
		// to draw.
		new Thread(this).start();
	}

	Checkbox checkbox(String label, boolean state)
	{
		Checkbox c = new Checkbox(label,state);
		c.addItemListener(this);
		controls.add(c);
		return c;
	}

	Scrollbar scrollbar(float angle)				//0 to 180 degrees
	{
		// With a thumb size of 1 and a maximum of 181, the highest value reachable is 180; the
		// float angle is truncated to an int.
		Scrollbar s = new Scrollbar(Scrollbar.HORIZONTAL,(int)angle,1,0,181);
		s.addAdjustmentListener(this);
		controls.add(s);
		return s;
	}

	/**
	 * Any source other than the three plate checkboxes is taken as the circular box, since only
	 * four checkboxes register here.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		boolean on = e.getStateChange()==ItemEvent.SELECTED;
		Object c = e.getSource();
		if (c==polarizer1) view.polarizer1 = on;
		else if (c==polarizer2) view.polarizer2 = on;
		else if (c==polarizer3) view.polarizer3 = on;
		else view.circular = on;
		view.calculateAmplitudes();
	}

	/**
	 * Any scrollbar other than the first two is taken as angle3.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		Object s = e.getSource();
		if (s==angle1) view.angle1 = e.getValue();
		else if (s==angle2) view.angle2 = e.getValue();
		else view.angle3 = e.getValue();
		view.calculateAmplitudes();
	}

	public void run()						//about 20 frames a second; paint advances the wave
	{
		while (true)
		{
			view.repaint();
			// An interrupt ends the loop and the thread.
			try { Thread.sleep(50); }
			catch (InterruptedException e) { return; }
		}
	}

	public static void main(String args[])
	{
		new Polarization();
	}
}
