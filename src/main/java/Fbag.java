import java.util.ArrayList;

import javax.swing.JLabel;

//START - storage element data in formular - enable to save element in formular
public class Fbag
{
//label name in JPanel
    public static ArrayList
        <JLabel>elementname = new ArrayList<JLabel>();
//data in compIn
    public static ArrayList
        <Compin>elementdata = new ArrayList<Compin>();
}
