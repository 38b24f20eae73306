package com.lanlatro.epark;

import com.lanlatro.epark.login.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The device's console (README: starting the app): launches StartActivity under Robolectric against the
 * parking service stand-in, then reads `tap <id-name|text>`, `type <id-name> <text>`, `enter <id-name>`,
 * `scroll <id-name> [up]`, `pull <id-name> [up]`, `pick <file>`, `allow`, `deny`, `wait <seconds>`, `back`,
 * `screen` and `quit` from standard input and shows the screen after each. Not a test: scripts/start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
    @Test
    public void run() throws Exception {
        System.out.println("parking service at " + AppDriver.server().url());
        AppDriver app = new AppDriver().launch(StartActivity.class);
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap": app.tap(line.trim().substring(4).trim()); break;
                    case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "enter": app.enter(words[1]); break;
                    case "scroll": app.scroll(words[1], words.length > 2 && words[2].equals("up")); break;
                    case "pull": app.pull(words[1], words.length > 2 && words[2].equals("up")); break;
                    case "allow": app.answerPermission(true); break;
                    case "deny": app.answerPermission(false); break;
                    case "pick": app.pick(new java.io.File(line.trim().substring(5).trim())); break;
                    case "wait": app.wait(java.time.Duration.ofSeconds(Long.parseLong(words[1]))); break;
                    case "back": app.back(); break;
                    case "screen": app.settle(); break;
                    case "quit": return;
                    default: System.out.println("commands: tap <id-name|text>, type <id-name> <text>, enter <id-name>,"
                            + " scroll <id-name> [up], pull <id-name> [up], pick <file>, allow, deny, wait <seconds>, back,"
                            + " screen, quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (app.current() == null) return;
            System.out.print(app.screen());
        }
    }
}
