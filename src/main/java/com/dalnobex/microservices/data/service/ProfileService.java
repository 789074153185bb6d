/*
 * Wraps ProfileRepository with the profile operations the service exposes: create, read, change
 * the status or the whole record, and delete. Lookups by id throw a RuntimeException reading
 * "Profile not found" when nothing matches, while deletes go straight to the repository without
 * that check.
 */
package com.dalnobex.microservices.data.service;

import com.dalnobex.microservices.data.common.Status;
import com.dalnobex.microservices.data.model.Profile;
import com.dalnobex.microservices.data.repository.ProfileRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProfileService {

    @Autowired
    private ProfileRepository profileRepository;

    public Profile createProfile(Profile profile) {

        // A missing status becomes PENDING, so profiles created here never store a null status; a
        // status that is already set is kept.
        Status status = profile.getStatus() == null ? Status.PENDING : profile.getStatus();

        profile.setStatus(status);

        return profileRepository.save(profile);
    }

    public Profile updateProfileStatus(String profileId, Status status) {

        Optional<Profile> optional = profileRepository
                .findById(profileId);

        if (optional.isEmpty()) {
            throw new RuntimeException("Profile not found");
        }

        Profile profile = optional.get();

        // Only the status changes; the other fields are saved back as they were loaded.
        profile.setStatus(status);

        return profileRepository.save(profile);
    }

    public List<Profile> getAllProfiles() {
        return profileRepository.findAll();
    }

    public List<Profile> getAllSuccessfulProfiles() {

        // Filters in the database through the repository's status query instead of scanning
        // findAll.
        return profileRepository.getProfiles(Status.SUCCESS);

    }

    public void delete(String profileId) {

        profileRepository.deleteById(profileId);

    }

    public Profile getProfileById(String profileId) {

        Optional<Profile> optional = profileRepository
                .findById(profileId);

        if (optional.isEmpty()) {
            throw new RuntimeException("Profile not found");
        }

        return optional.get();

    }

    public Profile updateProfile(String profileId, Profile profile) {

        Optional<Profile> optional = profileRepository
                .findById(profileId);

        if (optional.isEmpty()) {
            throw new RuntimeException("Profile not found");
        }

        // The path id overrides any id in the body, so save replaces the stored document with the
        // given profile's fields rather than merging them.
        profile.setId(profileId);

        return profileRepository.save(profile);
    }

    /**
     * Makes the same repository call as delete, so the two behave identically.
     */
    public void deleteById(String profileId) {
        profileRepository.deleteById(profileId);
    }
}
