/*
 * Runs a Monte Carlo check of confidence-interval coverage in an AWT window, either as an applet
 * or standalone through main. Each button press draws 10000 samples of the entered size from a
 * normal distribution with the entered true value and standard deviation. For each sample it
 * computes a mean and its standard error, then counts how often the true value falls within ± the
 * entered multiple of that error. The resulting percentage is appended to the text area.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

@SuppressWarnings("serial")
public class Test extends Applet{

	static Test applet = null;
	static Frame frame = null;



	public static void main(String args[]) {
		frame = new Frame();
		applet = new Test();
		applet.init();

		frame.add("Center", applet);
		frame.addWindowListener(applet.new Control());
		frame.setSize(500, 300); // フレームの大きさ
		frame.setVisible(true);

		applet.start();
	}

	class Control extends WindowAdapter {

		public void windowClosed(WindowEvent e) {
			System.exit(0);
		}

		/**
		 * Disposing the frame makes AWT deliver windowClosed, which then ends the process.
		 */
		public void windowClosing(WindowEvent e) {

			if (applet != null) {
				applet.stop();
				applet.destroy();
			}

			frame.dispose();
		}
	}
	TextField x0=new TextField("10.0");
	TextField s0=new TextField("1.0");
	TextField m0=new TextField("10");
	TextField k0=new TextField("1.0");
	TextArea area=new TextArea();
	Button start=new Start("1万回試行");
	Random random=new Random();
	Dataline lines[]=new Dataline[10000];
	public void init(){
		setLayout(new BorderLayout());
		Panel p=new Panel();
		p.add(new Label("母数の真値"));
		p.add(x0);
		p.add(new Label("母数の標準偏差"));
		p.add(s0);
		add(p,BorderLayout.NORTH);
		add(area,BorderLayout.CENTER);
		p=new Panel();
		p.add(new Label("標本数"));
		p.add(m0);
		p.add(new Label("　範囲設定　±"));
		p.add(k0);
		p.add(new Label("σm　"));
		p.add(start);
		add(p,BorderLayout.SOUTH);
	}
	Dataline calc(double x0,double s0,int m0){
		double sum=0,sum2=0;
		for(int j=0;j<m0;j++){
			double value=x0+s0*random.nextGaussian();
			sum+=value;
			sum2+=value*value;
		}
		Dataline dataline=new Dataline();
		dataline.m=sum/m0;
		// Standard error of the mean: the sample variance with an m0-1 divisor, divided by m0,
		// then square-rooted, so m0 must be at least 2. For samples 9 and 11: sum 20, sum2 202, so
		// (202-400/2)/1/2 = 1 and d = 1.
		dataline.d=Math.sqrt((sum2-sum*sum/m0)/(m0-1)/m0);
		return dataline;
	}
	class Start extends Button implements ActionListener{
		Start(String name){
			super(name);
			addActionListener(this);
		}
		public void actionPerformed(ActionEvent e){
			double x0=Double.parseDouble(Test.this.x0.getText());
			double s0=Double.parseDouble(Test.this.s0.getText());
			int m0=Integer.parseInt(Test.this.m0.getText());
			double k0=Double.parseDouble(Test.this.k0.getText());
			for(int i=0;i<lines.length;i++){
				lines[i]=calc(x0,s0,m0);
			}
			int num=0;
			for(int i=0;i<lines.length;i++){
				if(lines[i].check(x0, k0)){
					num++;
				}
			}
			// Dividing by 100.0 turns the count out of 10000 into a percent, e.g. 6827 hits gives
			// 68.27%.
			area.append("±"+Test.this.k0.getText()+"σm内の割合　"+(num/100.0)+"% \n");
		}
	}
	class Dataline{
		double m=0;
		double d=0;
		int num=0;
		public String toString(){
			return "平均値"+m+" 偏差"+d;
		}
		public boolean check(double x0,double k0){

			// A distance exactly equal to k0 standard errors still counts as inside the range.
			if(d*k0<Math.abs(m-x0)){
				return false;
			}else{
				return true;
			}
		}
	}
}
