/*
 * Keeps two schema version strings in a key/value metadata table, each under its own fixed
 * entry_key; createIfNotExists must run before any getter or setter touches the table.
 */
package dev.dalrivex.simplefreeze.database;

import org.seasar.doma.Dao;
import org.seasar.doma.Insert;
import org.seasar.doma.Script;
import org.seasar.doma.Select;
import org.seasar.doma.Sql;

@Dao
public interface SimpleFreezeMetadataDao {
	/**
	 * ON CONFLICT replace on the primary key makes a repeated write to the same entry_key
	 * overwrite that row, so each key holds at most one entry.
	 */
	@Script
	@Sql("""
		CREATE TABLE IF NOT EXISTS simple_freeze_metadata
		(
		    entry_key TEXT NOT NULL
		        CONSTRAINT simple_freeze_metadata_pk
		            PRIMARY KEY
		                ON CONFLICT replace,
		    entry     TEXT
		);
		""")
	void createIfNotExists();

	/**
	 * Finds no row until setPreFreezeStateSchemaVersion has run.
	 */
	@Select
	@Sql("""
		SELECT entry
		  FROM simple_freeze_metadata
		 WHERE entry_key == 'pre_freeze_state_schema_version'
		""")
	String getPreFreezeStateSchemaVersion();

	@Insert
	@Sql("""
		REPLACE INTO simple_freeze_metadata (entry_key, entry)
		VALUES ('pre_freeze_state_schema_version', /*version*/0)
		""")
	int setPreFreezeStateSchemaVersion(String version);

	@Select
	@Sql("""
		SELECT entry
		  FROM simple_freeze_metadata
		 WHERE entry_key == 'freeze_entry_schema_version'
		""")
	String getFreezeEntrySchemaVersion();

	/**
	 * REPLACE overwrites any earlier value, so calling this again just updates the version.
	 */
	@Insert
	@Sql("""
		REPLACE INTO simple_freeze_metadata (entry_key, entry)
		VALUES ('freeze_entry_schema_version', /*version*/0)
		""")
	int setFreezeEntrySchemaVersion(String version);
}
