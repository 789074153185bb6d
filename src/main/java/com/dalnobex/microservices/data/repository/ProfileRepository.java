/*
 * Mongo repository for Profile documents keyed by a String id, adding lookups by name and by
 * status.
 */
package com.dalnobex.microservices.data.repository;

import com.dalnobex.microservices.data.common.Status;
import com.dalnobex.microservices.data.model.Profile;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

public interface ProfileRepository extends MongoRepository<Profile, String> {

    /**
     * Placeholder ?0 takes the first argument; the single Profile return means the name should
     * match one document.
     */
    @Query("{name:'?0'}")
    Profile findByName(final String name);

    @Query("{status:'?0'}")
    List<Profile> getProfiles(Status status);

    long count();
}
