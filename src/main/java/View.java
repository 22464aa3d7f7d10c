import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

class View extends Canvas
{
	double R=900,theta,psi,x,y,z,sintheta,costheta,sinpsi,cospsi,
					eye=800,D3sq,phase;
	boolean polarizer1,polarizer2,polarizer3,circular=false;
	boolean wavePass[]=new boolean[3];

	int omega,order;
	float time=0,wavek=0.2F;		//wave's propagation constant: 2.pi/wavelength
	int Amp;
	double angle[]=new double[4];
	float angle1,angle2,angle3;

	int x0=200, xB=600, xE=400;
	double AmpY[]=new double[4],		//information for amp_&phase of the wave
			AmpZ[]=new double[4], phaseY[]=new double[4], phaseZ[]=new double[4];
	double waveformY[] = new double[xB+xE], waveformZ[] = new double[xB+xE];	//waveform on 3d
	float wXY[][] = new float[xB+xE][2];				//waveform on 2d

	Graphics2D offg;
	Image offimg;
	Color waveColor;

	View(Graphics g, Image img)
	{
		setBackground(new Color(15,52,103));
		setBounds(0,0,850,440);

		// paint draws into this Graphics and then copies img to the screen, so g must draw on img.
		offg = (Graphics2D) g;
		offg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		offg.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		offimg = img;
		waveColor = new Color(130,230,190);
	}

	void calculateAmplitudes()
	{
		// An absent polarizer takes the angle of the one before it, so the projection below leaves
		// the wave unchanged.
		if (polarizer1)
			angle[1] = angle1;
		else
			angle[1] = angle[0];
		if (polarizer2)
			angle[2] = angle2;
		else
			angle[2] = angle[1];
		if (polarizer3)
			angle[3] = angle3;
		else
			angle[3] = angle[2];

		double cost[],sint[],pi=Math.PI;
		sint = new double[4];
		cost = new double[4];

		for (int i=0;i<4;i++)			//calculate sc of the angles, for the calculation of amplitudes
		{
			sint[i] = Math.sin(angle[i]*pi/180);
			cost[i] = Math.cos(angle[i]*pi/180);
		}
		if (!circular)
		{
			AmpZ[0] = Amp*cost[0];
			AmpY[0] = Amp*sint[0];
			phaseZ[0] = 0;
			phaseY[0] = 0;
		}
		else
		{
			AmpZ[0] = Amp;
			AmpY[0] = Amp;
			// Equal Z and Y amplitudes a quarter period apart make the incoming wave circular.
			phaseZ[0] = pi/2;
			phaseY[0] = 0;								//circular wave, along the z and y axes
		}
		if (!circular)								//non-circular
		{
			// Projects the incoming field on the polarizer axis (Z along cos, Y along sin), then
			// splits it back into Z and Y. Example: Amp 100, angle[0] 0, angle[1] 60 gives 50
			// along the axis, so AmpZ[1] is 25 and AmpY[1] is about 43.3.
			AmpZ[1] = (AmpZ[0]*cost[1]+AmpY[0]*sint[1])*cost[1];
			AmpY[1] = (AmpZ[0]*cost[1]+AmpY[0]*sint[1])*sint[1];
			phaseZ[1] = 0;
			phaseY[1] = 0;
		}
		else				//circular to 1st Polarizer
		{
			if (polarizer1)
			{
				AmpZ[1] = AmpZ[0]*cost[1];
				AmpY[1] = AmpY[0]*sint[1];
				// Both components get the same phase, so the wave leaving this polarizer is
				// linear. Its magnitude stays Amp since cos²+sin² is 1. The phase is the polarizer
				// angle in radians.
				phaseZ[1] = angle[1]*pi/180;	//circular polarized
				phaseY[1] = phaseZ[1];				//get into a new phase
			}
			else
			{
				AmpZ[1] = Amp;
				AmpY[1] = Amp;
				phaseZ[1] = pi/2;
				phaseY[1] = 0;
			}
		}
		if (!circular)
		{
			AmpZ[2] = (AmpZ[1]*cost[2]+AmpY[1]*sint[2])*cost[2];
			AmpY[2] = (AmpZ[1]*cost[2]+AmpY[1]*sint[2])*sint[2];
			phaseZ[2] = 0;
			phaseY[2] = 0;
		}
		else				//circular to 2nd Polarizer
		{
			if (!polarizer1)
			{
				if (!polarizer2)
				{
					AmpZ[2] = Amp;
					AmpY[2] = Amp;
					phaseZ[2] = pi/2;
					phaseY[2] = 0;
				}
				else
				{			//wave passes the 2nd polarizer
					AmpZ[2] = AmpZ[1]*cost[2];
					AmpY[2] = AmpY[1]*sint[2];
					phaseZ[2] = angle[2]*pi/180;//circular polarized
					phaseY[2] = phaseZ[2];
				}
			}
			else
			{				//a wave normally passes the 1st polarizer
				// Once a polarizer has made the wave linear, later ones project it as in the
				// linear case and keep its phase.
				AmpZ[2] = (AmpZ[1]*cost[2]+AmpY[1]*sint[2])*cost[2];
				AmpY[2] = (AmpZ[1]*cost[2]+AmpY[1]*sint[2])*sint[2];
				phaseZ[2] = phaseZ[1];		//get into the same phase
				phaseY[2] = phaseY[1];

			}
		}
		if (!circular)
		{
			AmpZ[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*cost[3];
			AmpY[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*sint[3];
			phaseZ[3] = 0;
			phaseY[3] = 0;
		}
		else
		{
			if (!polarizer1)			//no 1st polarizer
			{
				if (!polarizer2)
				{									//no 2nd polarizer
					if (!polarizer3)
					{								//no 3rd polarizer, wave stays circular
						AmpZ[3] = Amp;
						AmpY[3] = Amp;
						phaseZ[3] = pi/2;
						phaseY[3] = 0;
					}
					else
					{			//wave passes
						AmpZ[3] = AmpZ[2]*cost[3];
						AmpY[3] = AmpY[2]*sint[3];
						phaseZ[3] = angle[3]*pi/180;	//circular polarized
						phaseY[3] = phaseZ[3];
					}
				}
				else					//wave normally goes the 2nd polarizer
				{
					AmpZ[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*cost[3];
					AmpY[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*sint[3];
					phaseZ[3] = phaseZ[2];	//get into the same phase
					phaseY[3] = phaseY[2];
				}
			}
			else
			{					//wave normally goes the 1st polarizer
				AmpZ[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*cost[3];
				AmpY[3] = (AmpZ[2]*cost[3]+AmpY[2]*sint[3])*sint[3];
				phaseZ[3] = phaseZ[2];	//get into the same phase
				phaseY[3] = phaseY[2];
			}
		}
		for (int i=1;i<4;i++)				//check if the waves pass the i-th po
		{
			// Squared amplitude above 0.1 means amplitude above about 0.32, and a weaker segment
			// is not drawn. wavePass[i-1] belongs to the segment after polarizer i.
			if (AmpZ[i]*AmpZ[i]+AmpY[i]*AmpY[i]>0.1)
				wavePass[i-1] = true;
			else wavePass[i-1] = false;
		}

	}//end calculateAmplitudes()
//-------------------------------------------------------------------------------------------------------

	void calculateWaveform()
	{
		for (int x=0;x<xB+xE;x++)
		{
			// sx runs from -600 to 399. The boundaries -x0, 0 and x0 are where printItems puts the
			// three polarizers, so each stretch uses the amplitudes after the polarizers it has
			// passed. wavek 0.2 gives a wavelength of about 31.4.
			int sx = x-xB;
			if (sx<-x0)
			{
				waveformZ[x] = AmpZ[0]*Math.sin(wavek*sx-omega*time+phaseZ[0]);
				waveformY[x] = AmpY[0]*Math.sin(wavek*sx-omega*time+phaseY[0]);
			}
			else if (sx<0)
			{
				waveformZ[x] = AmpZ[1]*Math.sin(wavek*sx-omega*time+phaseZ[1]);
				waveformY[x] = AmpY[1]*Math.sin(wavek*sx-omega*time+phaseY[1]);
			}
			else if (sx<x0)
			{
				waveformZ[x] = AmpZ[2]*Math.sin(wavek*sx-omega*time+phaseZ[2]);
				waveformY[x] = AmpY[2]*Math.sin(wavek*sx-omega*time+phaseY[2]);
			}
			else
			{
				waveformZ[x] = AmpZ[3]*Math.sin(wavek*sx-omega*time+phaseZ[3]);
				waveformY[x] = AmpY[3]*Math.sin(wavek*sx-omega*time+phaseY[3]);
			}
			wXY[x] = transformsXYD(sx, waveformY[x], waveformZ[x]);
		}
	} //end calculateWaveform()

//-------------------------------------------------------------------------------------------------------

	void drawWave(Graphics2D g,int location)
	{
		// Bounds are inclusive indices into wXY, with index = sx + xB. Each range starts where the
		// previous ends, e.g. location 0 covers 0..400, which is sx -600..-200. Any other location
		// keeps the whole wave.
		int r0=0,r1=xB+xE-1;					//ranges for the printing of wave

		if (location==0)	{			//the wave normally starts 0 to xB-x0
			r0 = 0;
			// The gap of 6 pairs with the thickness 6 passed to drawPolaroid, so the wave stops
			// short of the plate.
			if (polarizer1)
				r1 = xB-x0-6;		//6 is the margin of polarizer from the wave
			else
				r1 = xB-x0;
		}
		else if (location==1)	{	//end of 1st to begin of 2nd polarizer
			r0 = xB-x0;
			if (polarizer2)
				r1 = xB-6;
			else
				r1 = xB;
		}
		else if (location==2)	{	//end of 2nd to begin of 3rd polarizer
			r0 = xB;
			if (polarizer3)
				r1 = xB+x0-6;
			else
				r1 = xB+x0;
		}
		else if (location==3)	{	//end of 3rd po to some space at right
			r0 = xB+x0;
			r1 = xB+xE-1;
		}
		Path2D.Double waveP = new Path2D.Double();

		g.setColor(waveColor);
		waveP.moveTo(wXY[r0][0],wXY[r0][1]);
		for (int x=r0+1;x<=r1;x++)
		{
		 		waveP.lineTo(wXY[x][0],wXY[x][1]);
		}
		g.draw(waveP);
		waveP.reset();

	} //end drawWave()
//-------------------------------------------------------------------------------------------------------

	void drawPolaroid(Graphics2D g, int xc, int yc, int zc, int thickness, int size, double theta,Color c[])
	{
		double diagonal = size*1.414214;		//the diagonal length of the polaroid
		double pi=Math.PI;
		theta = theta*pi/180;
		g.setColor(new Color(150,150,150));
		Path2D.Double polaroidP = new Path2D.Double();
		//-------------------------------frontmost vertical lines
		int nVerticalParts = 3;
		double st = Math.sin(theta), ct = Math.cos(theta);	//sc of theta
		// Grid lines run parallel to (sin theta, cos theta) in y and z, the axis the amplitudes
		// are projected on. Offsets are i/8 of diagonal, at most 3/8, so the lines stay on the
		// face.
		double r1=diagonal*st/2, r2=diagonal*ct/2, dr1, dr2;
		for (int i=-nVerticalParts;i<=+nVerticalParts;i++)
		{
			dr1 = diagonal*i*ct/(2*nVerticalParts+2);
			dr2 = diagonal*i*st/(2*nVerticalParts+2);
			float xy1[] = transformsXYD(xc-thickness/2, r1+dr1, r2-dr2);
			float xy2[] = transformsXYD(xc-thickness/2, -r1+dr1, -r2-dr2);
			polaroidP.moveTo(xy1[0],xy1[1]);
			polaroidP.lineTo(xy2[0],xy2[1]);
			g.draw(polaroidP);
			polaroidP.reset();
		}
		//-------------------


		//-------------------------------8-vertex rectangular polaroid

		pi/=4;			//replace pi by pi/4, now pi==pi/4
		// With pi now pi/4, corners lie at angles pi/4 ± theta. At theta 0 they sit at ±0.707·size
		// in y and z, so each side is size·1.414, the length diagonal, and the grid lines reach
		// from edge to edge.
		double  sizeCM=size*Math.cos(pi-theta),
				sizeSM=size*Math.sin(pi-theta),
				sizeCP=size*Math.cos(pi+theta),
				sizeSP=size*Math.sin(pi+theta);

		// thickness/2 is integer division, 3 for thickness 6. The loops below build the quads from
		// these ten points.
		double pts3d[][] = new double[10][3];
		//--------------
		pts3d[0][0] = xc+thickness/2;
		pts3d[0][1] = yc-sizeCM;
		pts3d[0][2] = zc-sizeSM;

		pts3d[1][0] = xc+thickness/2;
		pts3d[1][1] = yc+sizeCP;
		pts3d[1][2] = zc-sizeSP;

		pts3d[2][0] = xc-thickness/2;
		pts3d[2][1] = yc+sizeCP;
		pts3d[2][2] = zc-sizeSP;

		pts3d[3][0] = xc-thickness/2;
		pts3d[3][1] = yc-sizeCM;
		pts3d[3][2] = zc-sizeSM;

		//----------------

		pts3d[4][0] = xc+thickness/2;
		pts3d[4][1] = yc-sizeCM;
		pts3d[4][2] = zc-sizeSM;

		pts3d[5][0] = xc+thickness/2;
		pts3d[5][1] = yc-sizeCP;
		pts3d[5][2] = zc+sizeSP;

		pts3d[6][0] = xc+thickness/2;
		pts3d[6][1] = yc+sizeCM;
		pts3d[6][2] = zc+sizeSM;

		pts3d[7][0] = xc-thickness/2;
		pts3d[7][1] = yc+sizeCM;
		pts3d[7][2] = zc+sizeSM;

		pts3d[8][0] = xc-thickness/2;
		pts3d[8][1] = yc-sizeCP;
		pts3d[8][2] = zc+sizeSP;

		pts3d[9][0] = xc+thickness/2;
		pts3d[9][1] = yc-sizeCP;
		pts3d[9][2] = zc+sizeSP;

		//---------transfer (3d->2d)
		float pts2d[][] = new float[10][2];
		for (int i=0;i<10;i++)
			pts2d[i] = transformsXYD(pts3d[i][0],pts3d[i][1],pts3d[i][2]);


		//---------------8 sides for printing & w.r.t. the observer
		float x[] = new float[4];
		float y[] = new float[4];
		Path2D.Double boxP = new Path2D.Double();
																				//first ring of 4 sides
		for (int i=0;i<4;i++)
		{
			x[0] = pts2d[i][0];
			y[0] = pts2d[i][1];
			x[1] = pts2d[i+1][0];
			y[1] = pts2d[i+1][1];
			x[2] = pts2d[i+6][0];
			y[2] = pts2d[i+6][1];
			x[3] = pts2d[i+5][0];
			y[3] = pts2d[i+5][1];
			// printOrNot drops quads whose winding shows them turned away from the viewer. In the
			// loop below, the i==0 side is tested with false, as its corners run the other way round.
			if (printOrNot(x,y,true))
			{
			 	g.setColor(c[i]);
				boxP.moveTo(x[0],y[0]);
				boxP.lineTo(x[1],y[1]);
				boxP.lineTo(x[2],y[2]);
				boxP.lineTo(x[3],y[3]);
				boxP.closePath();
				g.fill(boxP);
				boxP.reset();
			}
		}
																				//the two remaining sides
 		for (int i=0;i<2;i++)
		{
			x[0] = pts2d[i*4+1][0];
			y[0] = pts2d[i*4+1][1];
			x[1] = pts2d[i*4+2][0];
			y[1] = pts2d[i*4+2][1];
			x[2] = pts2d[i*4+3][0];
			y[2] = pts2d[i*4+3][1];
			x[3] = pts2d[i*4+4][0];
			y[3] = pts2d[i*4+4][1];
			if (i==1)
				if (printOrNot(x,y,true))		//front
				{
			 		g.setColor(c[i+4]);
					boxP.moveTo(x[0],y[0]);
					boxP.lineTo(x[1],y[1]);
					boxP.lineTo(x[2],y[2]);
					boxP.lineTo(x[3],y[3]);
					boxP.closePath();
					g.fill(boxP);
					boxP.reset();
				}
				else;
			else
				if (printOrNot(x,y,false))	//back
				{
			 		g.setColor(c[i+4]);
					boxP.moveTo(x[0],y[0]);
					boxP.lineTo(x[1],y[1]);
					boxP.lineTo(x[2],y[2]);
					boxP.lineTo(x[3],y[3]);
					boxP.closePath();
					g.fill(boxP);
					boxP.reset();
				}
				else;
		}
	} //end drawPolaroid
//-------------------------------------------------------------------------------------------------------

	void transform1()
	{
		sintheta = Math.sin(theta);
		costheta = Math.cos(theta);
		sinpsi = Math.sin(psi);
		cospsi = Math.cos(psi);

		// Viewer on a sphere of radius R, theta measured from the z axis and psi around it. D3sq
		// is always R², 810000.
		x = R*sintheta*cospsi;
		y = R*sintheta*sinpsi;
		z = R*costheta;

		D3sq = x*x+y*y+z*z;
	}// end transform1()
//-------------------------------------------------------------------------------------------------------

	float[] transformsXYD(double xx, double yy, double zz)	//returns coordinates of 2D display
	{			//xyD denotes the position of target point, with D for calculating the perspective
		// Reads x, y, z, D3sq and the sines and cosines set by transform1, so transform1 must run
		// after any change of theta or psi.
		float xyD[] = new float[2];
		double D1sq = (xx-x)*(xx-x)+(yy-y)*(yy-y)+(zz-z)*(zz-z);
		// Law of cosines on the triangle of origin, viewer and point gives the cosine of the angle
		// at the viewer between the line of sight to the origin and the ray to the point. D
		// stretches each ray to meet a plane at distance eye, which makes the perspective.
		double costhetaP = (D1sq+D3sq-(xx*xx+yy*yy+zz*zz))/2/Math.sqrt(D1sq*D3sq);
		double D = eye/costhetaP;

		// The unit ray to the point is projected on the screen axes (-sin psi, cos psi, 0) here
		// and (-cos theta cos psi, -cos theta sin psi, sin theta) below. A point at the viewer
		// position gives D1sq of 0 and NaN coordinates.
		xyD[0] = getWidth()/2+(float)(D*(-(xx-x)*sinpsi+(yy-y)*cospsi)/Math.sqrt(D1sq));
													// +20 is to compensate the drop in overall height of the system
		 xyD[1] = getHeight()/2+20-(float)(D*(-(xx-x)*costheta*cospsi-(yy-y)*costheta*sinpsi+(zz-z)*sintheta)/Math.sqrt(D1sq));
		return xyD;
	} //end transformsXYD

//-------------------------------------------------------------------------------------------------------

	boolean printOrNot(float x[],float y[], boolean normalDirection) 	//check the vector product sign,
	{						//set normalDirection==true,	same the original normal direction
			//					==false, print oppositely

			int factor = (int)((x[0]*y[1]+x[1]*y[2]+x[2]*y[0])
								-(x[1]*y[0]+x[2]*y[1]+x[0]*y[2]));
			// The sum is twice the signed area of the triangle of the first three corners. The int
			// cast truncates, so a face seen nearly edge-on (area below 0.5) counts as not
			// negative.
			if (factor<0)
				return normalDirection;
			else
				return !normalDirection;
	}//end printOrNot()

//-------------------------------------------------------------------------------------------------------

	public void paint(Graphics g)
	{
		offg.setColor(getBackground());
		offg.fillRect(0, 0, getSize().width, getSize().height);

		//---------------------------items of wave and polarizers

		double psia = Math.abs(psi);

		// |psi| picks the drawing order of the seven slots, and later slots cover earlier ones.
		// order is set only in the first two branches and otherwise keeps its last value.
		if (psia<1.3376)			 						//4 looking directions
		{
			printItems(offg,1,2,3,4,5,6,7);
			order = 1;
		}								//ordinary
		else if (psia<1.5654)	{
			printItems(offg,1,2,3,4,7,6,5);
			order = -1;}					//from behind to front
		else if (psia<1.777)
			printItems(offg,1,2,7,6,5,4,3);
		else
		 	printItems(offg,7,6,5,4,3,2,1);

		//---------------------------signature
		offg.setColor(Color.lightGray);

		offg.setFont(new Font("SansSerif",Font.PLAIN,12));
		offg.drawString("Author: A. Sample",10,22);

		//------------------------------------------------------------
		g.drawImage(offimg,0,0,this);
		// Each frame shifts the wave phase by omega·0.2.
		time+=0.2F;

	}	//end paint()

//-------------------------------------------------------------------------------------------------------

	public void update(Graphics g)
	{ paint(g); }

//----------------------------------------------------------------------------------------------------------
	void printItems(Graphics2D g, int waveS, int po1S, int wave1S, int po2S, int wave2S, int po3S, int wave3S)
	{									//each argument is the drawing slot (1-7) of that wave part or polarizer

		Color redC[] = new Color[6];
		redC[0] = new Color(80,0,8,220);
		redC[1] = new Color(150,30,15,220);
		redC[2] = new Color(80,0,8,220);
		redC[3] = new Color(150,30,15,220);
		redC[4] = new Color(200,30,20,220);
		redC[5] = new Color(200,30,20,220);

		Color yellowC[] = new Color[6];
		yellowC[0] = new Color(80,80,8,220);

		yellowC[1] = new Color(150,150,30,220);
		yellowC[2] = new Color(80,80,8,220);
		yellowC[3] = new Color(150,150,30,220);
		yellowC[4] = new Color(200,200,30,220);
		yellowC[5] = new Color(200,200,30,220);

		Color greenC[] = new Color[6];
		greenC[0] = new Color(8,80,8,220);

		greenC[1] = new Color(15,150,30,220);
		greenC[2] = new Color(8,80,8,220);
		greenC[3] = new Color(15,150,30,220);
		greenC[4] = new Color(20,200,30,220);
		greenC[5] = new Color(20,200,30,220);

		// Recomputed every frame because paint advances time; it uses the amplitudes from the last
		// calculateAmplitudes call.
		calculateWaveform();
		g.setFont(new Font("SansSerif",Font.PLAIN,18));
		// The else-if chain draws one item per slot. An absent polarizer draws nothing, and a wave
		// segment after it appears only if wavePass is set.
		for (int i=1;i<8;i++)
		{
			if (i==waveS) drawWave(g,0);
			else if (polarizer1&&i==po1S) drawPolaroid(g,-x0,0,0,6,140,angle[1],redC);
			else if (i==wave1S)
			{
				if (wavePass[0]) drawWave(g,1);
			}

			else if (polarizer2&&i==po2S) drawPolaroid(g,0,0,0,6,140,angle[2],yellowC);

			else if (i==wave2S)
			{
				if (wavePass[1]) drawWave(g,2);
			}

			else if (polarizer3&&i==po3S) drawPolaroid(g,x0,0,0,6,140,angle[3],greenC);

			else if (i==wave3S)
			{
				if (wavePass[2]) drawWave(g,3);
			}
		}
	}	//end printItems()

}		//end class View
