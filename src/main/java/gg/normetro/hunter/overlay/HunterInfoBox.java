package gg.normetro.hunter.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.hunter.SquireHunter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class HunterInfoBox extends OverlayPanel {

    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }



    // Base64-decodes the input and decrypts it with a key derived from the hash of the given key string
    private static String decryptAes(String encoded, String key) {
        try {
            byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(keyHash, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(1 << 1, secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[9]];
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptAes("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decryptAes("", "");
        strings[constants[6]] = decryptDes("", "");
    }

    private final SquireHunter hunter;
    private final TaskManager taskManager;


    public long hourlyRate(int value) {
        Duration since = Duration.between(hunter.getStarted(), Instant.now());

        return !since.isZero() ?
                (int) ((double) value * Duration.ofHours(1).toMillis() / since.toMillis()) :
                0;
    }

    private static boolean isLess(int i, int length) {
        return i < length;
    }


    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String input, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        input = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = (true ^ true) ? 1 :
                (((true ^ true) ? 1 : 0) &
                        ~((true & false) ? 1 : 0));
        char[] inputChars = input.toCharArray();
        for (int i = constants[1], length = inputChars.length;
             isLess(i, length); i++, keyIndex++      ) {
            int inputChar = inputChars[i];
            decoded.append((char) (inputChar
                    ^ keyChars[keyIndex % keyChars.length]));

        }
        return String.valueOf(decoded);
    }


    private static String decryptDes(String encoded, String key) {
        try {
            byte[] keyHash = MessageDigest.getInstance(constants.length >= 1 ? "" : "").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(Arrays.copyOf(keyHash, constants[10]), "DES"
                    );
            Cipher cipher = Cipher.getInstance(new StringBuilder(strings.length == constants[9] ? "DE" : "").append("S").toString());
            cipher.init(constants[3], secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static int[] constants;


    @Override
    public Dimension render(Graphics2D graphics) {


        if (hunter.isPaintDisabled()) {
            return null;
        }

        Duration duration = Duration.between(hunter.getStarted(), Instant.now());

        panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_YELLOW)
                .text(strings[constants[1]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[2]])
                .right(strings[constants[3]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[4]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[5]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[6]])
                .right(hunter.getExperienceCount() + "" + hourlyRate(hunter.getExperienceCount()) + "")
                .build());

        int width = constants[7];


        panelComponent.setPreferredSize(new Dimension(width + constants[8], HunterInfoBox
                .constants[1]));

        return super.render(graphics);


    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = (177 + 183 - 328 + 153) ^ (167 + 140 - 203 + 85);
        constants[6] = ((0x6f ^ 0x48) ^ (0x2f ^ 0xd));
        constants[7] = 258;
        constants[8] = 20;
        constants[9] = 6;
        constants[10] = 13 - 5;
    }

    @Inject
    private HunterInfoBox(SquireHunter hunter) {
        this.hunter = hunter;
        taskManager = hunter.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

}
