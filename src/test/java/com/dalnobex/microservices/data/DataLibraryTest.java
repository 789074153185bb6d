/*
 * Checks the profile library end to end. Each test starts from an empty profile collection,
 * creates profiles through the service and reads them back through the repository, so what was
 * stored is checked and not only what the service returned. The Spring context and the in-memory
 * server are shared by every test; the server's connection string reaches the context as
 * service.uri before it starts. One test also starts a second context of its own to check the
 * database setting and the startup output.
 */
package com.dalnobex.microservices.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalnobex.microservices.data.common.Status;
import com.dalnobex.microservices.data.model.Profile;
import com.dalnobex.microservices.data.repository.ProfileRepository;
import com.dalnobex.microservices.data.service.ProfileService;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Runs each job of the library through its beans, as a calling service joins them, against
 * mongo-java-server in place of MongoDB.
 */
@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class DataLibraryTest {

    /**
     * Static, so the server is bound and its connection string known before the test context reads
     * its properties.
     */
    private static final String URI = new MongoServer(new MemoryBackend())
            .bindAndGetConnectionString();

    /**
     * Stands for a calling service: as the test's configuration it scans this package and so picks
     * up the library's beans, and one test starts it again with its own arguments.
     */
    @SpringBootApplication
    static class Caller {
    }

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        // Only the URI is set here, so service.database is left empty and the first test sees
        // java-heroes as the database name.
        registry.add("service.uri", () -> URI);
    }

    @Autowired
    private ProfileService profileService;

    @Autowired
    private ProfileRepository profileRepository;

    @Autowired
    private Configure configure;

    @Autowired
    private DataLibrary dataLibrary;

    @BeforeEach
    void clear() {
        // The server and context outlive each test, so without this, counts and lists would
        // include profiles from earlier tests.
        profileRepository.deleteAll();
    }

    /**
     * Leaves the id unset; the profile returned by the service carries the id it was stored under,
     * which the tests read back.
     */
    private Profile create(String name, Status status) {
        Profile profile = new Profile();
        profile.setName(name);
        profile.setStatus(status);
        return profileService.createProfile(profile);
    }

    @Test
    void connectsToTheUriWithTheDefaultDatabase() {
        assertEquals(URI, dataLibrary.uri());
        assertEquals("java-heroes", configure.getDatabaseName());
    }

    @Test
    void usesTheSetDatabaseAndPrintsEveryDatabaseAtStartup(CapturedOutput output) {
        // Writes a profile so that the java-heroes database exists and shows up in the database
        // list printed at startup.
        create("a", null);

        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(Caller.class)
                .run("--service.uri=" + URI, "--service.database=other")) {
            assertEquals("other", context.getBean(Configure.class).getDatabaseName());
        }
        assertTrue(output.getOut().contains("name=java-heroes"));
    }

    @Test
    void createDefaultsToPendingAndKeepsAGivenStatus() {
        // A null status is stored as PENDING; reading through the repository checks the stored
        // document, not just the returned object.
        Profile pending = create("a", null);

        assertEquals(Status.PENDING, profileRepository.findById(pending.getId()).get().getStatus());
        assertEquals(Status.SUCCESS, create("b", Status.SUCCESS).getStatus());
    }

    @Test
    void updateStatusChangesOnlyTheStatus() {
        Profile profile = create("a", null);

        profileService.updateProfileStatus(profile.getId(), Status.SUCCESS);

        Profile stored = profileRepository.findById(profile.getId()).get();
        assertEquals("a", stored.getName());
        assertEquals(Status.SUCCESS, stored.getStatus());
        // An unknown id throws a RuntimeException whose message is exactly "Profile not found".
        assertEquals("Profile not found", assertThrows(RuntimeException.class,
                () -> profileService.updateProfileStatus("missing", Status.NEW)).getMessage());
    }

    @Test
    void listsAllAndOnlySuccessfulProfiles() {
        create("a", Status.SUCCESS);
        create("b", null);

        assertEquals(2, profileService.getAllProfiles().size());
        // Of the SUCCESS and PENDING profiles, only the one marked SUCCESS comes back.
        assertEquals(List.of("a"), profileService.getAllSuccessfulProfiles().stream()
                .map(Profile::getName).toList());
    }

    @Test
    void getsOneProfileOrThrows() {
        Profile profile = create("a", null);

        assertEquals("a", profileService.getProfileById(profile.getId()).getName());
        assertEquals("Profile not found", assertThrows(RuntimeException.class,
                () -> profileService.getProfileById("missing")).getMessage());
    }

    @Test
    void replacesTheStoredProfileAndInsertsNothingForAnUnknownId() {
        Profile profile = create("a", null);
        Profile replacement = new Profile();
        replacement.setStatus(Status.NEW);

        profileService.updateProfile(profile.getId(), replacement);

        Profile stored = profileRepository.findById(profile.getId()).get();
        // The whole document is replaced, so the name the replacement lacks becomes null instead
        // of being kept.
        assertNull(stored.getName());
        assertEquals(Status.NEW, stored.getStatus());
        assertThrows(RuntimeException.class,
                () -> profileService.updateProfile("missing", new Profile()));
        // Still one profile: the failed update for an unknown id inserted nothing.
        assertEquals(1, profileRepository.count());
    }

    @Test
    void deletesAndIgnoresAnUnknownId() {
        Profile a = create("a", null);
        Profile b = create("b", null);

        profileService.delete(a.getId());
        profileService.deleteById(b.getId());
        // An unknown id is ignored and throws nothing.
        profileService.deleteById("missing");

        assertEquals(0, profileRepository.count());
    }

    @Test
    void findsByExactNameAndCounts() {
        Profile a = create("a", null);
        create("ab", null);

        assertEquals(a.getId(), profileRepository.findByName("a").getId());
        // Matching is exact and case-sensitive: "a" does not match "ab", and "A" finds nothing, so
        // null comes back.
        assertNull(profileRepository.findByName("A"));
        assertEquals(2, profileRepository.count());
    }
}
