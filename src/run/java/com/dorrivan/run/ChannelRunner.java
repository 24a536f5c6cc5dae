package com.dorrivan.run;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric with a channel's own config folder (channels/NAME/) laid over
 * src/main/assets. The channel comes from @Channel on the class, else the dyb.channel property;
 * none means the demo's own assets (simulate mode).
 */
public class ChannelRunner extends RobolectricTestRunner {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Channel {
        String value();
    }

    private final String channel;

    public ChannelRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Channel c = testClass.getAnnotation(Channel.class);
        channel = c != null ? c.value() : System.getProperty("dyb.channel", "");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = super.getBuildSystemApiProperties();
        if (!channel.isEmpty()) {
            try {
                Path assets = mergeAssets(channel);
                properties.setProperty("android_merged_assets", assets.toString());
                properties.setProperty("android_resource_apk", packageResources(channel, assets).toString());
            } catch (IOException e) {
                throw new IllegalStateException("channel " + channel, e);
            }
        }
        return properties;
    }

    /** Copies src/main/assets, then channels/NAME over it, into target/assets-NAME. */
    static Path mergeAssets(String channel) throws IOException {
        Path overlay = Paths.get("channels", channel);
        if (!Files.isDirectory(overlay)) {
            throw new IOException("no folder " + overlay);
        }
        Path merged = Paths.get("target", "assets-" + channel);
        copyTree(Paths.get("src", "main", "assets"), merged);
        copyTree(overlay, merged);
        return merged.toAbsolutePath();
    }

    /** Robolectric reads assets from the resource apk: packs one with the merged assets, as the build does. */
    static Path packageResources(String channel, Path assets) throws IOException {
        Path apk = Paths.get("target", "resources-" + channel + ".ap_").toAbsolutePath();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-A", assets.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString())
                .inheritIO().start();
        try {
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt failed for " + assets);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return apk;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
