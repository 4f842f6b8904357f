import java.awt.Color;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener
{
	public JPanel winpanel = new JPanel();
	private JPanel filtergrid = new JPanel();
	private JPanel northbox = new JPanel();
	private JPanel Outpan = new JPanel();
	private JPanel southbox = new JPanel();
	private JLabel Uin = new JLabel("1.0");

	private double Cmtip;
	private double Lmtip;

	private String ftxt;
	private String htxt;
	private int count;
	private byte cmcount;
	private boolean IsLCshow;
	private boolean IsDF;

	/********************************[区域 LOF1.1 初始化、预配置、窗口外观]******************************/

	public void Initiate()
	{
		Vele.Errorout.setText( "" );
		setFilterA( (byte)2 );
		Cmtip = 1E-12;
		Lmtip = 1E-9;
		ftxt = "p";
		htxt = "n";
		count = 0;
		cmcount = (byte)2;
		IsDF = true;
		SFbag.File = "";
	}

	public void InitColor( String RGB )
	{
		Color color = null;
		if (RGB.indexOf( "@" ) != -1)
		{
			String[] rgb = RGB.split( "@" );
			try
			{
				if ((rgb[0].equals( "0")) == true && (rgb[1].equals( "0")) == true && (rgb[2].equals( "0")) == true)
				{
					color = null;
				}
				else
				{
					color = new Color( Integer.parseInt( rgb[0] ), Integer.parseInt( rgb[1] ), Integer.parseInt( rgb[2] ) );
				}
				northbox.setBackground(color);
				southbox.setBackground(color);
				Outpan.setBackground(color);
				filtergrid.setBackground(color);
				winpanel.setBackground(color);
			}
			catch (NumberFormatException e)
			{
				JOptionPane.showMessageDialog( null, "OPT.txt is corrupt" );
			}
		}
	}

	private void Refresh()
	{
		SwingUtilities.updateComponentTreeUI( winpanel );
	}

	/*************************************[区域 LOF1.7 通用操作组]**************************************/

	@Override
	public void mouseWheelMoved( MouseWheelEvent e )
	{
		if (e.getWheelRotation() < 0)
		{
			for (JLabel element : Fbag.elementname)
			{
				if (e.getComponent().equals( element ))
				{
					WheelUpDown( element.getName(), true );
				}
			}
		}
		if (e.getWheelRotation() > 0)
		{
			for (JLabel element : Fbag.elementname)
			{
				if (e.getComponent().equals( element ))
				{
					WheelUpDown( element.getName(), false );
				}
			}
		}
	}

	private void WheelUpDown( String E, boolean up )
	{
		for (Compin value : Fbag.elementdata)
		{
			if (value.E.equals( E ))
			{
				if (value.C == 'U')
				{
					if(up)
					{
						value.Uin += 1.0;
					}
					else
					{
						value.Uin -= 1.0;
					}
					if(value.Uin < 0.1)
					{
						value.Uin = 0.1;
					}
					LoadDataArray( value.E, value.C, value, value.Uin, 0.0 );
					Uin.setText(String.format( "%.1f", value.Uin ));
				}
				if (value.C == 'R' || value.C == 'r')
				{
					if(up)
					{
						value.R_R += 1.0;
					}
					else
					{
						value.R_R -= 1.0;
					}
					if(value.R_R < 0.001)
					{
						value.R_R = 0.001;
					}
					if(value.R_R > 1E8)
					{
						value.R_R = 1E8;
					}
					LoadDataArray( value.E, value.C, value, value.R_R, 0.0 );
				}
				if (value.C == 'C' || value.C == 'c')
				{
					if(up)
					{
						value.C_C = value.C_C + Cmtip;
					}
					else
					{
						value.C_C = value.C_C - Cmtip;
					}
					if(value.C_C < 1E-16)
					{
						value.C_C = 1E-16;
					}
					if(value.C_C > 1E+2)
					{
						value.C_C = 1E+2;
					}
					LoadDataArray( value.E, value.C, value, value.C_C, 0.0 );
				}
				if (value.C == 'L' || value.C == 'l')
				{
					if(up)
					{
						value.L_L += Lmtip;
					}
					else
					{
						value.L_L -= Lmtip;
					}
					if(value.L_L < 1E-13)
					{
						value.L_L = 1E-13;
					}
					if(value.L_L > 1E+2)
					{
						value.L_L = 1E+2;
					}
					LoadDataArray( value.E, value.C, value, value.L_L, 0.0 );
				}
				if (value.C == '=' || value.C == '#' || value.C == '+' || value.C == '*')
				{
					if (!IsLCshow)
					{
						if(up)
						{
							value.C_C += Cmtip;
						}
						else
						{
							value.C_C -= Cmtip;
						}
						if(value.C_C < 1E-16)
						{
							value.C_C = 1E-16;
						}
						if(value.C_C > 1E+2)
						{
							value.C_C = 1E+2;
						}
					}
					if (IsLCshow)
					{
						if(up)
						{
							value.L_L += Lmtip;
						}
						else
						{
							value.L_L -= Lmtip;
						}
						if(value.L_L < 1E-13)
						{
							value.L_L = 1E-13;
						}
						if(value.L_L > 1E+2)
						{
							value.L_L = 1E+2;
						}
					}
					LoadDataArray( value.E, value.C, value, value.C_C, value.L_L );
				}
			}
		}
	}
}
