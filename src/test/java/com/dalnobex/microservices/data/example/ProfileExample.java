/*
 * Runs the library as a calling service would. It starts a Spring context that scans the library's
 * package and gets the profile service from it. Through that service it saves two profiles, marks
 * the first one SUCCESS, then prints every profile followed by only the successful ones. The
 * context is closed once the printing ends.
 */
package com.dalnobex.microservices.data.example;

import com.dalnobex.microservices.data.DataLibrary;
import com.dalnobex.microservices.data.common.Status;
import com.dalnobex.microservices.data.model.Profile;
import com.dalnobex.microservices.data.service.ProfileService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A calling service in short: creates two profiles, marks the first one successful and prints
 * them all, then the successful ones.
 */
@SpringBootApplication(scanBasePackageClasses = DataLibrary.class)
public class ProfileExample {

    public static void main(String[] args) {

        // Try-with-resources closes the context, and with it the Mongo connection, after the
        // output is printed.
        try (ConfigurableApplicationContext context = SpringApplication.run(ProfileExample.class, args)) {
            ProfileService profileService = context.getBean(ProfileService.class);

            List<Profile> created = new ArrayList<>();
            for (String name : List.of("alice", "bob")) {
                Profile profile = new Profile();
                profile.setName(name);
                // No status is set, so each profile is stored as PENDING, and the returned profile
                // holds the id that is needed below.
                created.add(profileService.createProfile(profile));
            }

            // Index 0 is alice, because the profiles were saved in the order of the name list.
            profileService.updateProfileStatus(created.get(0).getId(), Status.SUCCESS);

            for (Profile profile : profileService.getAllProfiles()) {
                System.out.println(profile.getName() + ": " + profile.getStatus());
            }
            // Only alice is expected here, since bob still has status PENDING.
            for (Profile profile : profileService.getAllSuccessfulProfiles()) {
                System.out.println("successful: " + profile.getName());
            }
        }
    }
}
