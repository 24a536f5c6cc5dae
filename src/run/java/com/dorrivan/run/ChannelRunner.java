package com.dorrivan.run;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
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
 * src/main/assets. Robolectric reads the assets from the resource apk that aapt made, so the
 * folder goes into a copy of that apk. The channel comes from @Channel on the class, else the
 * dyb.channel property; none means the demo's own assets (simulate mode).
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
        // The annotation wins over -Ddyb.channel. An empty value means no overlay.
        channel = c != null ? c.value() : System.getProperty("dyb.channel", "");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = super.getBuildSystemApiProperties();
        // With no channel, Robolectric's own resource apk is used, so the assets are those of
        // src/main/assets.
        if (!channel.isEmpty()) {
            try {
                // Robolectric reads the resource apk from android_resource_apk. Pointing it at the
                // merged copy makes the channel's assets visible.
                properties.setProperty("android_resource_apk", mergeAssets(channel).toString());
            } catch (IOException e) {
                // Stops the run, rather than testing with the wrong channel's config.
                throw new IllegalStateException("channel " + channel, e);
            }
        }
        return properties;
    }

    /** Copies target/resources.ap_ to target/resources-NAME.ap_, with channels/NAME over its assets. */
    static Path mergeAssets(String channel) throws IOException {
        Path overlay = Paths.get("channels", channel);
        if (!Files.isDirectory(overlay)) {
            throw new IOException("no folder " + overlay);
        }
        Path merged = Paths.get("target", "resources-" + channel + ".ap_");
        // The copy is remade on every run, so changes in channels/NAME show up without a clean
        // build. target/resources.ap_ itself is never written.
        Files.copy(Paths.get("target", "resources.ap_"), merged, StandardCopyOption.REPLACE_EXISTING);
        // The cast picks the Path, ClassLoader overload. The zip file system writes its changes
        // into the apk when it closes at the end of the try.
        try (FileSystem apk = FileSystems.newFileSystem(merged, (ClassLoader) null)) {
            copyTree(overlay, apk.getPath("assets"));
        }
        return merged.toAbsolutePath();
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Goes through toString because the two paths belong to different file systems,
                // and resolving a Path from another provider throws ProviderMismatchException.
                Path target = to.resolve(from.relativize(p).toString());
                // walk lists a folder before its contents, so each directory exists before its
                // files are copied in.
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
