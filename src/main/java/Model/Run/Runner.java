package Model.Run;

import Model.Properties.ProgramProperties;

import View.MainPanel;

import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Builds and shows the main window. Since it creates Swing components, it is meant to run on the
 * event dispatch thread.
 */
public class Runner implements Runnable {

    public static void main(String[] args) {
        //Das Hauptfenster wird im Event Dispatch Thread erzeugt
        SwingUtilities.invokeLater(new Runner());
    }

    @Override
    public void run() {
        try {
            // Failures are ignored, and Swing keeps its default look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(UnsupportedLookAndFeelException ex) {

        }
        catch(IllegalAccessException ex) {

        }
        catch(InstantiationException ex) {

        }
        catch(ClassNotFoundException ex) {

        }
        //Das Frame wird erzeugt
        JFrame fr = new JFrame();
        //die Überschrift wird sgesetzt
        fr.setTitle(ProgramProperties.getInstance().getProgrammTitle()+ " 2.0.0.4");
        //der Classlaoder wird holen
        ClassLoader cl = this.getClass().getClassLoader();
        //das Programmicon wird gesetzt
        ImageIcon programmIcon = new ImageIcon(cl.getResource("images/ProgrammImage/LogoProgramm.jpg"));
        //Das Icon wird gesetzt
        fr.setIconImage(programmIcon.getImage());
        //Das Hauptpanel wird erzeugt
        MainPanel mp = new MainPanel(fr);
        fr.getContentPane().add(mp);
        //Die Programmmenueleiste wird gesetzt
        fr.setJMenuBar(mp.getMenueBar());
        //Höhe und Breite des Bildschirms wird erzeugt
        int width = Toolkit.getDefaultToolkit().getScreenSize().width;
        int height = Toolkit.getDefaultToolkit().getScreenSize().height;
        //Jetzt die Grösse des Fensters ändern
        if(width > 1280) {
            // Wide screens get half the size, for example 1920x1080 gives 960x540.
            fr.setSize(width/2,height/2);
        }
        else {
            // Other screens get three quarters, for example 1280x1024 gives 960x768. The window is
            // then centered with the remaining margin.
            fr.setSize((width/2)+ (width/4),(height/2)+ (height/4));
        }
        //Jetzt das Fenster zentriren
        fr.setLocation((width-fr.getWidth())/2,(height-fr.getHeight())/2);
        //Default CloseOperation wird gesetzt
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //Das Fenster wird jetzt sichtbar gemacht
        fr.setVisible(true);
    }
}
